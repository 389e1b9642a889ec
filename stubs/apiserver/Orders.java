/*
 * Handles the paid calls on the shared Store. A recharge opens as a pending transaction and
 * credits the wallet only when saveTransaction records success. A chat request moves from pending
 * to waitingUserAcceptance or straight to active, then to end, and each change pushes the session
 * to the other side. Calls are queued here and finished by ApiServer.endCall, while reports are
 * charged as soon as they are ordered.
 */
package apiserver;

import static apiserver.Req.fail;
import static apiserver.Req.ok;
import static apiserver.Store.dbl;
import static apiserver.Store.num;
import static apiserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

/** The stand-in server's paid calls: wallet and recharges, chat and call sessions, manual reports. */
final class Orders {

    JsonObject walletHistory(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        if (!"balance".equals(r.p("filter_type")))
            r.s.txns.stream().filter(t -> str(t, "user_id").equals(r.myId())).forEach(mine::add);
        Collections.reverse(mine);
        return wallet(r, ok("Wallet", Store.array(mine)));
    }

    /** Adds the caller's balance and free minutes, in whole numbers as the app parses them. */
    private static JsonObject wallet(Req r, JsonObject answer) {
        // Adding 1e-6 before flooring keeps a float sum just under a whole number from dropping a
        // unit. For example, 99.9999999 becomes 100, not 99.
        answer.addProperty("avl_balance", String.valueOf((long) Math.floor(dbl(r.me, "wallet_balance") + 1e-6)));
        answer.addProperty("avl_balance_minutes", String.valueOf(num(r.me, "wallet_minutes")));
        return answer;
    }

    JsonObject rechargePlans(Req r) {
        return ok("Recharge plans", Store.array(r.s.plans.stream()
                .filter(p -> num(p, "status") == 1 && !(onetime(p) && used(r, p))).collect(Collectors.toList())));
    }

    private static boolean onetime(JsonObject plan) {
        return "onetime".equals(str(plan, "type"));
    }

    private static boolean used(Req r, JsonObject plan) {
        return r.s.txns.stream().anyMatch(t -> str(t, "user_id").equals(r.myId()) && str(t, "plan_id").equals(str(plan, "id"))
                && str(t, "payment_status").equals("success"));
    }

    JsonObject coupons(Req r) {
        return ok("Coupons", Store.array(r.s.coupons));
    }

    /** Opens a pending recharge with an order id, at the plan's values and with the coupon's extra talk time. */
    JsonObject rechargeRequest(Req r) {
        String mode = r.need("payment_mode", "Select a payment option");
        double amount = parse(r.p("amount"));
        int minutes = 0;
        JsonObject plan = r.p("plan_id").isEmpty() ? null : Store.byId(r.s.plans, r.p("plan_id"));
        if (!r.p("plan_id").isEmpty()) {
            if (plan == null || num(plan, "status") != 1)
                throw fail("This recharge plan is not available");
            if (onetime(plan) && !"1".equals(str(r.me, "mobile_verified")))
                throw fail("Verify your mobile number to use this plan");
            if (onetime(plan) && used(r, plan))
                throw fail("This plan can be used only once");
            amount = dbl(plan, "amount");
            minutes = num(plan, "minutes");
        }
        if (amount <= 0)
            throw fail("Enter a valid amount");
        JsonObject coupon = r.p("coupon_id").isEmpty() ? null : Store.byId(r.s.coupons, r.p("coupon_id"));
        // A coupon needs an amount at least equal to its coupon_applicable_amount. With a plan, it
        // also needs a plan whose amount equals its amount_charge.
        if (!r.p("coupon_id").isEmpty() && (coupon == null || amount < dbl(coupon, "coupon_applicable_amount")
                || (plan != null && dbl(plan, "amount") != dbl(plan, "amount_charge"))))
            throw fail("Coupon not applicable");
        JsonObject t = r.s.transaction(r.me, "credit", amount, mode, "pending", null);
        t.addProperty("minutes", String.valueOf(minutes));
        if (plan != null)
            t.addProperty("plan_id", str(plan, "id"));
        if (coupon != null) {
            // Example: an amount of 500 with coupon_off_value 10 gives 50 of extra talk time,
            // which is credited together with the amount on success.
            t.addProperty("extra_talk_time", Store.money(amount * num(coupon, "coupon_off_value") / 100));
            t.addProperty("coupon_code", str(coupon, "coupon_code"));
            t.addProperty("coupon_off_value", str(coupon, "coupon_off_value"));
        }
        JsonArray data = new JsonArray();
        data.add(t);
        JsonObject answer = wallet(r, ok("Recharge request created", data));
        // For paytm, the token is a random UUID and the callback URL names this server. No gateway
        // is contacted, and the outcome arrives later through saveTransaction.
        if (mode.equalsIgnoreCase("paytm")) {
            answer.addProperty("txnToken", UUID.randomUUID().toString());
            answer.addProperty("callbackUrl", "http://" + r.host + "/paytm/callback?ORDER_ID=" + str(t, "txn_order_id"));
        }
        return answer;
    }

    /** Saves a gateway's outcome; only a success credits the amount, the extra talk time and the plan's minutes. */
    JsonObject saveTransaction(Req r) {
        String order = r.need("txn_order_id", "The order id is missing");
        JsonObject t = r.s.txns.stream().filter(x -> order.equals(str(x, "txn_order_id")) && str(x, "user_id").equals(r.myId()))
                .findFirst().orElseThrow(() -> fail("Transaction not found"));
        if (!"pending".equals(str(t, "payment_status")))
            throw fail("This transaction is already saved");
        String status = r.p("payment_status").isEmpty() ? "failed" : r.p("payment_status").toLowerCase();
        t.addProperty("payment_status", status);
        if (!r.p("transaction_no").isEmpty())
            t.addProperty("transaction_no", r.p("transaction_no"));
        if (!status.equals("success"))
            throw fail("Payment " + status + ": nothing was added to your wallet");
        r.s.credit(r.me, dbl(t, "amount") + dbl(t, "extra_talk_time"), num(t, "minutes"));
        return ok("Recharge successful, your wallet is updated");
    }

    JsonObject sendChatRequest(Req r) {
        JsonObject agent = agentFor(r, "chat");
        if (!"online".equals(str(agent, "online_status")) || busy(agent))
            throw fail(Store.name(agent) + " is not available for chat now");
        boolean promo = "1".equals(str(agent, "promo_chat_active")) && num(r.me, "wallet_minutes") > 0;
        if (!promo)
            needBalance(r, r.s.minBalance);
        JsonObject s = request(r, agent, r.s.chats);
        s.addProperty("status", "pending");
        s.addProperty("chat_type", promo ? "promotional" : "normal");
        s.addProperty("agent_promo_chat_charge", promo ? str(agent, "promo_chat_amount") : "0");
        JsonObject view = r.s.sessionView(s, true);
        r.s.push(str(agent, "id"), "chat_request", "New chat request", "Chat request from " + Store.name(r.me), "chat_session", view);
        return ok("Chat request sent", view);
    }

    JsonObject sendCallRequest(Req r) {
        JsonObject agent = agentFor(r, "call");
        if (!"online".equals(str(agent, "call_online_status")) || busy(agent))
            throw fail(Store.name(agent) + " is not available for a call now");
        needBalance(r, r.s.minBalance);
        JsonObject s = request(r, agent, r.s.calls);
        s.addProperty("status", "queued");
        // Example: a balance of 250 and a price of 10 give 25 minutes, which is 1500 s. The cast
        // drops part minutes, so a balance of 255 also gives 1500. A price below 1 counts as 1.
        s.addProperty("time_limit", String.valueOf((long) (dbl(r.me, "wallet_balance") / Math.max(1, num(agent, "price"))) * 60));
        JsonObject view = r.s.sessionView(s, false);
        r.s.push(str(agent, "id"), "call_request", "New call request", "Call request from " + Store.name(r.me), "call_session", view);
        return ok("Call request sent, you will get a call shortly", view);
    }

    private static JsonObject agentFor(Req r, String service) {
        if (Store.isAgent(r.me))
            throw fail("Only users can send requests");
        JsonObject agent = r.s.users.get(r.p("agent_id"));
        if (agent == null || !Store.isAgent(agent) || "0".equals(str(agent, "status")) || !Accounts.offers(agent, service))
            throw fail("This astrologer does not offer this service");
        return agent;
    }

    private static boolean busy(JsonObject agent) {
        return "busy".equals(str(agent, "online_status")) || "busy".equals(str(agent, "call_online_status"));
    }

    /** HTTP 402 when the wallet holds less than the amount. */
    private static void needBalance(Req r, double amount) {
        if (dbl(r.me, "wallet_balance") < amount)
            throw new Req.Fail(402, Req.result(false, "Your wallet needs at least ₹ " + Store.money(amount) + ", please recharge"));
    }

    private static JsonObject request(Req r, JsonObject agent, List<JsonObject> sessions) {
        JsonObject s = r.s.session(r.me, agent, Store.now());
        s.addProperty("query", r.p("query"));
        s.add("form_data", form(r));
        sessions.add(s);
        return s;
    }

    private static JsonObject form(Req r) {
        try {
            return JsonParser.parseString(r.need("form_data", "Fill in the request form")).getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof Req.Fail)
                throw e;
            throw fail("The request form is not valid");
        }
    }

    /** The astrologer accepts (waitingUserAcceptance, or active at once) or either side rejects a pending request. */
    JsonObject acceptReject(Req r) {
        JsonObject s = chat(r, "chat_request_id");
        String status = r.p("status");
        if (status.equals("reject"))
            return reject(r, s);
        if (!r.myId().equals(str(s, "agent_id")))
            throw fail("Only the astrologer can accept this request");
        if (!status.equals("waitingUserAcceptance") && !status.equals("active"))
            throw fail("Unknown status: " + status);
        if (!str(s, "status").equals("pending") && !(status.equals("active") && str(s, "status").equals("waitingUserAcceptance")))
            throw fail("This chat request is no longer pending");
        firebaseId(r, s);
        if (status.equals("active"))
            return start(r, s, str(s, "user_id"), "chat_request_accept");
        s.addProperty("status", status);
        JsonObject view = r.s.sessionView(s, true);
        r.s.push(str(s, "user_id"), "chat_request_accept_agent", "Chat request accepted",
                Store.name(r.me) + " accepted your chat request", "chat_session", view);
        return ok("Waiting for the user to start the chat", view);
    }

    /** The user starts the chat the astrologer accepted, or rejects it. */
    JsonObject chatStarted(Req r) {
        JsonObject s = chat(r, "chat_request_id");
        if (r.p("status").equals("reject"))
            return reject(r, s);
        if (!r.myId().equals(str(s, "user_id")))
            throw fail("Only the user can start this chat");
        if (!str(s, "status").equals("waitingUserAcceptance"))
            throw fail("The astrologer has not accepted this chat request");
        firebaseId(r, s);
        return start(r, s, str(s, "agent_id"), "chat_session_started");
    }

    private static JsonObject start(Req r, JsonObject s, String other, String notifyType) {
        s.addProperty("status", "active");
        s.addProperty("start_time", Store.now());
        s.addProperty("started_ms", System.currentTimeMillis());
        s.addProperty("updated_at", Store.now());
        JsonObject view = r.s.sessionView(s, true);
        r.s.push(other, notifyType, "Chat started", "Your chat with " + Store.name(r.me) + " has started", "chat_session", view);
        return ok("Chat session started", view);
    }

    private static JsonObject reject(Req r, JsonObject s) {
        String status = str(s, "status");
        if (!status.equals("pending") && !status.equals("waitingUserAcceptance"))
            throw fail("This chat request is no longer pending");
        s.addProperty("status", "reject");
        s.addProperty("updated_at", Store.now());
        JsonObject view = r.s.sessionView(s, true);
        r.s.push(other(r, s), "chat_request_reject", "Chat request rejected", "The chat request was rejected", "chat_session", view);
        return ok("Chat request rejected", view);
    }

    JsonObject chatStatus(Req r) {
        JsonObject s = Store.byId(r.s.chats, r.p("chat_session_id"));
        if (s == null)
            throw fail("Chat session not found");
        return ok(str(s, "status"), r.s.sessionView(s, false));
    }

    /** Ends an active chat and bills it; ending it again answers the ended session. */
    JsonObject chatEnd(Req r) {
        JsonObject s = chat(r, "chat_session_id");
        if (str(s, "status").equals("end"))
            return ok("Chat session already ended", r.s.sessionView(s, true));
        if (!str(s, "status").equals("active"))
            throw fail("This chat session is not active");
        // The billed duration is the wall-clock seconds since started_ms, truncated, which start()
        // recorded.
        r.s.finish(s, (System.currentTimeMillis() - s.get("started_ms").getAsLong()) / 1000, "end");
        s.addProperty("chat_end_by", r.p("end_by").isEmpty() ? (Store.isAgent(r.me) ? "agent" : "user") : r.p("end_by"));
        JsonObject view = r.s.sessionView(s, true);
        r.s.push(other(r, s), "chat_session_end", "Chat ended", "The chat session has ended", "chat_session", view);
        return ok("Chat session ended", view);
    }

    JsonObject reviewChat(Req r) {
        return review(r, chat(r, "chat_session_id"), "end");
    }

    JsonObject reviewCall(Req r) {
        JsonObject s = Store.byId(r.s.calls, r.p("call_session_id"));
        if (s == null)
            throw fail("Call session not found");
        return review(r, s, "completed");
    }

    private static JsonObject review(Req r, JsonObject s, String endStatus) {
        if (!r.myId().equals(str(s, "user_id")))
            throw fail("Only the user can review this");
        if (endStatus != null && !endStatus.equals(str(s, "status")))
            throw fail("You can review it once it has ended");
        if (!str(s, "rating").isEmpty())
            throw fail("You have already reviewed this");
        double rating = parse(r.p("rating"));
        if (rating < 1 || rating > 5)
            throw fail("Give a rating from 1 to 5");
        s.addProperty("rating", Store.money(rating));
        s.addProperty("review", r.p("comment"));
        s.addProperty("updated_at", Store.now());
        return ok("Thank you for your review");
    }

    JsonObject chatHistory(Req r) {
        return history(r, r.s.chats.stream().map(s -> r.s.sessionView(s, true)).collect(Collectors.toList()));
    }

    JsonObject callHistory(Req r) {
        return history(r, r.s.calls.stream().map(s -> r.s.sessionView(s, false)).collect(Collectors.toList()));
    }

    JsonObject reportHistory(Req r) {
        return history(r, r.s.reports.stream().map(r.s::reportView).collect(Collectors.toList()));
    }

    /** The caller's own records of the month filter_by ("MM-yyyy"), newest first, with a user's balance or an astrologer's earning of them. */
    private static JsonObject history(Req r, List<JsonObject> all) {
        boolean agent = Store.isAgent(r.me);
        String side = agent ? "agent_id" : "user_id";
        List<JsonObject> mine = all.stream().filter(o -> str(o, side).equals(r.myId()) && Store.inMonth(o, r.p("filter_by")))
                .collect(Collectors.toList());
        Collections.reverse(mine);
        JsonObject answer = ok("History", Store.array(mine));
        answer.addProperty("balance", agent ? mine.stream().mapToDouble(o -> dbl(o, "agent_received") + dbl(o, "report_agent_charge")).sum()
                : dbl(r.me, "wallet_balance"));
        return answer;
    }

    JsonObject reportTypes(Req r) {
        return ok("Report types", Store.array(r.s.reportTypes));
    }

    /** Orders a report, paid from the wallet at once: the astrologer gets the price less the admin charge. */
    JsonObject sendReportRequest(Req r) {
        JsonObject agent = agentFor(r, "report");
        JsonObject type = Store.byId(r.s.reportTypes, r.p("report_type_id"));
        if (type == null)
            throw fail("Select a report type");
        if (!"online".equals(str(agent, "report_online_status")))
            throw fail(Store.name(agent) + " is not taking report requests now");
        // Example: a price of 200 with an admin charge of 50 takes 200 from the user and credits
        // 150 to the astrologer. Each side gets its own wallet transaction under the order
        // REPORT<id>.
        double price = dbl(agent, "report_price"), agentGets = price - dbl(agent, "report_admin_charge");
        needBalance(r, price);
        JsonObject report = new JsonObject();
        report.addProperty("id", r.s.nextId());
        report.addProperty("user_id", r.myId());
        report.addProperty("agent_id", str(agent, "id"));
        report.addProperty("report_type_id", str(type, "id"));
        report.addProperty("query", r.p("query"));
        report.add("form_data", form(r));
        report.addProperty("report_price", Store.money(price));
        report.addProperty("report_admin_charge", str(agent, "report_admin_charge"));
        report.addProperty("report_agent_charge", Store.money(agentGets));
        report.addProperty("status", "pending");
        report.addProperty("created_at", Store.now());
        report.addProperty("updated_at", Store.now());
        r.s.reports.add(report);
        String order = "REPORT" + str(report, "id");
        r.s.credit(r.me, -price, 0);
        r.s.transaction(r.me, "debit", price, "wallet", "success", order);
        r.s.credit(agent, agentGets, 0);
        r.s.transaction(agent, "credit", agentGets, "wallet", "success", order);
        r.s.push(str(agent, "id"), "manual_report_request", "New report request",
                str(type, "name") + " requested by " + Store.name(r.me), null, null);
        return ok("Report request sent");
    }

    JsonObject reportMessages(Req r) {
        String id = str(report(r), "id");
        return ok("Messages", Store.array(r.s.replies.stream().filter(m -> str(m, "report_id").equals(id)).collect(Collectors.toList())));
    }

    JsonObject sendReportMessage(Req r) {
        JsonObject report = report(r);
        JsonObject m = new JsonObject();
        m.addProperty("id", r.s.nextId());
        m.addProperty("report_id", str(report, "id"));
        m.addProperty("sender_id", r.myId());
        m.addProperty("message", r.need("message", "Enter a message"));
        m.addProperty("updated_by", r.myId());
        m.addProperty("created_at", Store.now());
        m.addProperty("updated_at", Store.now());
        r.s.replies.add(m);
        r.s.push(other(r, report), "manual_report_message", "New message on your report", r.p("message"), null, null);
        JsonArray data = new JsonArray();
        data.add(m);
        return ok("Message sent", data);
    }

    JsonObject reviewReport(Req r) {
        return review(r, report(r), null);
    }

    private static JsonObject report(Req r) {
        JsonObject report = Store.byId(r.s.reports, r.p("report_id"));
        if (report == null || !(r.myId().equals(str(report, "user_id")) || r.myId().equals(str(report, "agent_id"))))
            throw fail("Report not found");
        return report;
    }

    /** A chat session of the caller's, as user or as astrologer. */
    private static JsonObject chat(Req r, String key) {
        JsonObject s = Store.byId(r.s.chats, r.p(key));
        if (s == null || !(r.myId().equals(str(s, "user_id")) || r.myId().equals(str(s, "agent_id"))))
            throw fail("Chat session not found");
        return s;
    }

    private static String other(Req r, JsonObject s) {
        return r.myId().equals(str(s, "user_id")) ? str(s, "agent_id") : str(s, "user_id");
    }

    private static void firebaseId(Req r, JsonObject s) {
        if (!r.p("firebase_chat_id").isEmpty())
            s.addProperty("firebase_chat_id", r.p("firebase_chat_id"));
    }

    private static double parse(String v) {
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

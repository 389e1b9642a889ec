/*
 * Handles the account calls on the in-memory Store. Each method reads the form fields of a Req,
 * throws Req.fail with a message on bad input, changes the user JsonObjects in place and answers
 * with Req.ok. Sign-in and registration record the device fields, and a change of an astrologer's
 * status pushes a message to every user who has a device token.
 */
package apiserver;

import static apiserver.Req.fail;
import static apiserver.Req.ok;
import static apiserver.Store.str;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/** The stand-in server's account calls: sign-in, profiles, devices and statuses, OTP, astrologers, banners, messages. */
final class Accounts {
    private static final List<String> PROFILE = List.of("first_name", "last_name", "email", "phone", "dob", "gender", "address",
            "country", "state", "city", "pincode", "time_of_birth", "birth_place", "about", "language", "expertise", "experience");
    private static final Set<String> STATUSES = Set.of("online", "offline", "busy");
    private static final SecureRandom RANDOM = new SecureRandom();

    JsonObject login(Req r) {
        if (!r.p("login_type").isEmpty() && !r.p("login_type").equals("normal"))
            throw fail("Only email or phone login is available");
        String id = r.first("email", "phone", "username"), password = r.p("password");
        if (id.isEmpty() || password.isEmpty())
            throw fail("Enter your email or phone and your password");
        JsonObject u = r.s.findUser(id);
        if (u == null || !password.equals(str(u, "password")))
            throw fail("Invalid email, phone or password");
        if ("0".equals(str(u, "status")))
            throw fail("Your account has been deactivated, please contact support");
        device(r, u);
        return ok("Login successful", r.s.view(u, true));
    }

    JsonObject register(Req r) {
        String email = r.need("email", "Enter your email"), phone = r.first("phone", "mobile"), password = r.p("password");
        r.need("first_name", "Enter your first name");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw fail("Enter a valid email");
        if (password.length() < 6)
            throw fail("The password needs at least 6 characters");
        if (r.s.findUser(email) != null || (!phone.isEmpty() && r.s.findUser(phone) != null))
            throw fail("An account with this email or phone already exists");
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(r.s.nextId()));
        PROFILE.stream().filter(k -> !r.p(k).isEmpty()).forEach(k -> u.addProperty(k, r.p(k)));
        u.addProperty("phone", phone);
        u.addProperty("role_id", "2");
        u.addProperty("password", password);
        u.addProperty("login_type", "normal");
        u.addProperty("access_token", UUID.randomUUID().toString());
        u.addProperty("status", "1");
        u.addProperty("mobile_verified", "0");
        u.addProperty("online_status", "offline");
        u.addProperty("created_at", Store.now());
        device(r, u);
        r.s.users.put(str(u, "id"), u);
        return ok("Registration successful", r.s.view(u, true));
    }

    /**
     * This only looks up the account and names its email in the reply. Nothing is sent from here.
     */
    JsonObject forgotPassword(Req r) {
        String id = r.first("email", "phone");
        if (id.isEmpty())
            throw fail("Enter your email");
        JsonObject u = r.s.findUser(id);
        if (u == null)
            throw fail("No account found with " + id);
        return ok("The link to reset your password has been sent to " + str(u, "email"));
    }

    JsonObject profileDetail(Req r) {
        String id = r.p("user_id").isEmpty() ? r.myId() : r.p("user_id");
        JsonObject u = r.s.users.get(id);
        if (u == null)
            throw fail("Account not found");
        JsonObject v = r.s.view(u, u == r.me);
        if (Store.isAgent(u))
            v.add("reviewList", r.s.reviews(id));
        return ok("Profile", v);
    }

    JsonObject updateProfile(Req r) {
        JsonObject u = r.me;
        for (String key : List.of("email", "phone")) {
            JsonObject other = r.p(key).isEmpty() ? null : r.s.findUser(r.p(key));
            if (other != null && other != u)
                throw fail("This " + key + " belongs to another account");
        }
        if (!r.p("phone").isEmpty() && !r.p("phone").equals(str(u, "phone")))
            u.addProperty("mobile_verified", "0");
        PROFILE.stream().filter(r.fields::containsKey).forEach(k -> u.addProperty(k, r.p(k)));
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            // An uploaded image is kept only in Store.uploads. Its URL points back at this
            // server's /uploads/ path, which ApiServer.handle serves as image/jpeg.
            String name = r.myId() + "-" + r.s.nextId() + ".jpg";
            r.s.uploads.put(name, file.getValue());
            u.addProperty("image", "http://" + r.host + "/uploads/" + name);
        }
        u.addProperty("updated_at", Store.now());
        return ok("Profile updated", r.s.view(u, true));
    }

    JsonObject changePassword(Req r) {
        own(r);
        if (!r.p("current_password").equals(str(r.me, "password")))
            throw fail("The current password is wrong");
        if (r.p("new_password").length() < 6)
            throw fail("The new password needs at least 6 characters");
        r.me.addProperty("password", r.p("new_password"));
        return ok("Password changed");
    }

    JsonObject deviceToken(Req r) {
        device(r, r.me);
        return ok("Device token updated");
    }

    JsonObject onlineStatus(Req r) {
        return status(r, "online_status");
    }

    JsonObject callOnlineStatus(Req r) {
        return status(r, "call_online_status");
    }

    JsonObject reportOnlineStatus(Req r) {
        return status(r, "report_online_status");
    }

    /** An astrologer's status; a change is pushed to every user whose device is known. */
    private JsonObject status(Req r, String field) {
        own(r);
        String status = r.p(field).toLowerCase();
        if (!STATUSES.contains(status))
            throw fail("Unknown status: " + status);
        if (Store.isAgent(r.me) && !status.equals(str(r.me, field)))
            r.s.users.values().stream().filter(u -> !Store.isAgent(u) && !str(u, "device_token").isEmpty()).forEach(u -> r.s.push(str(u, "id"),
                    "agent_status_changed", "Astrologer status", Store.name(r.me) + " is " + status, null, null));
        r.me.addProperty(field, status);
        return ok("Status updated");
    }

    JsonObject sendOtp(Req r) {
        String phone = r.p("phone");
        if (!phone.matches("\\+?[0-9]{10,13}"))
            throw fail("Enter a valid mobile number");
        JsonObject other = r.s.findUser(phone);
        if (other != null && other != r.me)
            throw fail("This mobile number belongs to another account");
        // The six-digit code is only printed to standard output and kept in otps, where tests read
        // it through ApiServer.otp. No SMS is sent.
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        r.s.otps.put(phone, otp);
        System.out.println("OTP for " + phone + ": " + otp);
        return ok("OTP sent to " + phone);
    }

    JsonObject verifyOtp(Req r) {
        String phone = r.p("phone");
        if (r.p("mobile_otp").isEmpty() || !r.p("mobile_otp").equals(r.s.otps.get(phone)))
            throw fail("Invalid OTP");
        r.s.otps.remove(phone);
        r.me.addProperty("phone", phone);
        r.me.addProperty("mobile_verified", "1");
        return ok("Mobile number verified");
    }

    JsonObject notifications(Req r) {
        return ok("", Store.array(r.s.notifications.stream()
                .filter(n -> !n.has("user_id") || str(n, "user_id").equals(r.myId())).collect(Collectors.toList())));
    }

    JsonObject contactUs(Req r) {
        JsonObject m = new JsonObject();
        r.fields.forEach((k, v) -> m.addProperty(k, v.trim()));
        m.remove("api_key");
        m.remove("access_token");
        if (r.first("message", "description", "query", "comment").isEmpty())
            throw fail("Enter your message");
        m.addProperty("user_id", r.myId());
        m.addProperty("created_at", Store.now());
        r.s.contacts.add(m);
        return ok("Thank you, we have received your message");
    }

    /** Astrologers offering a service (chat, call or report), sorted by price or rating when asked. */
    JsonObject agentList(Req r) {
        String type = r.p("type");
        String price = type.equals("report") ? "report_price" : "price";
        Comparator<JsonObject> order = null;
        switch (r.p("filter_type")) {
            case "price_low_high": order = Comparator.comparingDouble(a -> Store.dbl(a, price)); break;
            case "price_high_low": order = Comparator.comparingDouble(a -> -Store.dbl(a, price)); break;
            case "rating_low_high": order = Comparator.comparingDouble(a -> Store.dbl(a, "rating")); break;
            case "rating_high_low": order = Comparator.comparingDouble(a -> -Store.dbl(a, "rating")); break;
        }
        List<JsonObject> list = r.s.agents().filter(a -> offers(a, type)).map(a -> r.s.view(a, false)).collect(Collectors.toList());
        if (order != null)
            list.sort(order);
        return ok("", Store.array(list));
    }

    JsonObject agentListFeatured(Req r) {
        return ok("", Store.array(r.s.agents().filter(a -> "1".equals(str(a, "featured")))
                .map(a -> r.s.view(a, false)).collect(Collectors.toList())));
    }

    JsonObject banners(Req r) {
        return ok("", Store.array(r.s.banners.stream().map(b -> {
            JsonObject v = b.deepCopy();
            v.addProperty("banner", "http://" + r.host + "/uploads/" + str(b, "banner"));
            JsonObject agent = r.s.users.get(str(b, "astrologer_id"));
            if (agent != null)
                v.add("astrologer", r.s.view(agent, false));
            return v;
        }).collect(Collectors.toList())));
    }

    static boolean offers(JsonObject agent, String type) {
        String service = str(agent, "service_type");
        if (type.equals("report"))
            return "1".equals(str(agent, "report_service_active"));
        return service.equals("both") || service.equals(type.equals("call") ? "call" : "chat");
    }

    /** A user_id sent with a change must be the caller's own. */
    private static void own(Req r) {
        if (!r.p("user_id").isEmpty() && !r.p("user_id").equals(r.myId()))
            throw fail("You can only change your own account");
    }

    private static void device(Req r, JsonObject u) {
        for (String key : List.of("device_id", "device_type", "device_token"))
            if (!r.p(key).isEmpty())
                u.addProperty(key, r.p(key));
    }
}

/*
 * Runs one chat session between a user and an expert, either live or already finished. It reads
 * the session from the launching intent, streams its messages from a Firebase Realtime Database
 * node into a list, and lets either side send text or a cropped image uploaded to Firebase
 * Storage. For an active session it first fetches the paying user's wallet, works out how many
 * minutes the balance buys, and counts down while showing the running charge or earnings. The chat
 * ends when time runs out, the end button is pressed, the back prompt is confirmed, or a matching
 * "chat_session_end" broadcast arrives. The first three go through a session-end API whose reply
 * replaces the session data and opens a rating dialog for users; the broadcast switches to the
 * ended view directly. onCreate must call setUpViewMore before getBundleData, and getBundleData
 * before the list and message reference are built, because each later step reads fields the
 * earlier one sets.
 */
package com.zaltefen.astrochakrascience.activity.chat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltefen.astrochakrascience.MyApplication;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.BaseActivity;
import com.zaltefen.astrochakrascience.activity.MainActivity;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.apiPersenter.ChatSessionEndAndReviewPresenter;
import com.zaltefen.astrochakrascience.apiPersenter.WalletHistoryPresenter;
import com.zaltefen.astrochakrascience.beans.database.ChatMessage;
import com.zaltefen.astrochakrascience.databinding.ActivityChatBinding;
import com.zaltefen.astrochakrascience.databinding.DialogRequestFormInfoBinding;
import com.zaltefen.astrochakrascience.databinding.DialogReviewAstrologerBinding;
import com.zaltefen.astrochakrascience.enums.ChatRequestType;
import com.zaltefen.astrochakrascience.enums.ChatSessionStatus;
import com.zaltefen.astrochakrascience.firebase.references.Database;
import com.zaltefen.astrochakrascience.listener.ChatSessionEndAndReviewListener;
import com.zaltefen.astrochakrascience.listener.WalletHistoryListener;
import com.zaltefen.astrochakrascience.models.ChatSessionHistoryModel;
import com.zaltefen.astrochakrascience.models.DefaultResponseModel;
import com.zaltefen.astrochakrascience.models.ResponseChatRequestModel;
import com.zaltefen.astrochakrascience.models.ResponseWalletHistory;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.services.ChatService;
import com.zaltefen.astrochakrascience.services.ChatServiceImpl;
import com.zaltefen.astrochakrascience.services.listener.ServiceListener;
import com.zaltefen.astrochakrascience.utils.CheckInternetConnection;
import com.zaltefen.astrochakrascience.utils.Constants;
import com.zaltefen.astrochakrascience.utils.DialogClasses;
import com.zaltefen.astrochakrascience.utils.FileUtil;
import com.zaltefen.astrochakrascience.utils.Logger;
import com.zaltefen.astrochakrascience.utils.SessionStorage;
import com.zaltefen.astrochakrascience.utils.Utils;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.common.base.Strings;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Handles clicks for its own buttons and is the view for both presenters, which send API replies
 * back through onSuccess, onSuccessChatEnd and onSuccessChatReviewed.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, WalletHistoryListener, ChatSessionEndAndReviewListener {
  /**
   * Static flag set true in onCreate and onResume and false only in onDestroy, so it stays true
   * while the screen is paused or stopped.
   */
  public static boolean isActive=false;

  private final String TAG = "ChatActivity";
  private ActivityChatBinding binding;
  private UserInfoModel loginUser, otherUser;
  private ChatSessionHistoryModel chatSessionData;
  private DialogRequestFormInfoBinding dialogRequestFormInfoBinding;
  private CountDownTimer countDownTimer;
  /**
   * Balance, minutes and price are kept as strings from the API and parsed where they are used.
   * chatUid starts as "0" and is replaced by the session's Firebase chat id.
   */
  private String user_balance, user_balance_minutes = "0", expert_price = "0", chatUid;
  private ResponseWalletHistory walletResponseModal;
  private PopupWindow popupWindow;
  private WalletHistoryPresenter walletHistoryPresenter;
  private ChatSessionEndAndReviewPresenter sessionEndAndReviewPresenter;
  private AlertDialog dialogRateReview;
  private ChatService chatService;

  private ChatListAdapter chatListAdapter;
  private DatabaseReference messagesDatabaseReference;
  private ChildEventListener messagesEventListener;
  /**
   * loaded turns true once the first full read of the message node finishes; before that, added
   * messages are appended without refreshing the list for each one.
   */
  private boolean loaded, isFullDetail = true;
  /**
   * The pending attachment is held as a local file copy plus the crop result's URI, and both are
   * null when nothing is attached; the send button checks only selectedFile.
   */
  private File selectedFile = null;
  private Uri selectedFileUri = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_chat);
    isActive=true;
    // Listens for in-app "notification" broadcasts, so the chat can end when the other side ends
    // it. Registered once here; unregistered in onDestroy.
    ContextCompat.registerReceiver(getApplicationContext(), mMessageReceiver, new IntentFilter("notification"), ContextCompat.RECEIVER_NOT_EXPORTED);
    chatUid = "0";
    user_balance = "0";

    loginUser = SessionStorage.getUserDetail(this);
    chatService = new ChatServiceImpl(this);
    sessionEndAndReviewPresenter = new ChatSessionEndAndReviewPresenter();
    sessionEndAndReviewPresenter.setView(this);
    walletHistoryPresenter = new WalletHistoryPresenter();
    walletHistoryPresenter.setView(this);

    // These controls start hidden; getBundleData, setTimer and chatEnded decide which of them to
    // show.
    binding.layoutInputField.setVisibility(View.GONE);
    binding.rateField.setVisibility(View.GONE);
    binding.imgReload.setVisibility(View.GONE);
    binding.ivMore.setVisibility(View.GONE);

    setUpToolbar();
    setUpClick();
    // This has to run before getBundleData, which writes the intake form into the popup's binding
    // and would otherwise meet a null binding.
    setUpViewMore();

    getBundleData();
    // Without session data getBundleData has already left the screen.
    if (chatSessionData == null)
      return;
    // Both the adapter and the message reference read otherUser and chatUid, which getBundleData
    // has just set.
    setupRecyclerView();

    messagesDatabaseReference = Database.chatMessages(MyApplication.getInstance().databaseReference(), chatUid);
    loadChatMessages();
  }

  private void setUpToolbar() {
    setSupportActionBar(binding.toolbar);
    getSupportActionBar().setTitle(getString(R.string.chat_intake_form));
    binding.imgBack.setOnClickListener(view -> onBackPressed());
  }

  private void setUpClick() {
    binding.btnEnd.setOnClickListener(this);
    binding.ivMore.setOnClickListener(this);
    binding.imgReload.setOnClickListener(this);
    binding.imgAttach.setOnClickListener(this);
    binding.imgClose.setOnClickListener(this);
    binding.btnSend.setOnClickListener(this);
    binding.btnRateChat.setOnClickListener(this);
  }

  private void getBundleData() {
    if (getIntent().hasExtra("chatSessionData")) {
      chatSessionData = getIntent().getParcelableExtra("chatSessionData");
      if (chatSessionData != null) {
        // The session names both an agent and a user. If the agent id matches the signed-in
        // account, this device is the agent's and the other party is the user; otherwise the roles
        // are reversed.
        if (chatSessionData.getAgentDetail().getId().equalsIgnoreCase(loginUser.getId())) {
          otherUser = chatSessionData.getUserDetail();
        } else {
          otherUser = chatSessionData.getAgentDetail();
        }
        // This id keys the message node in the database and is sent with every message.
        chatUid = chatSessionData.getFirebaseChatId();
        binding.txtTitle.setText(otherUser.getFullName());
        Glide.with(this).load(otherUser.getImage()).placeholder(R.drawable.user_placeholder).into(binding.astroProfile);
        binding.ivMore.setVisibility(View.VISIBLE);


        if (chatSessionData.getFormData() != null) {
          // The intake form is built as HTML for the popup behind the more button. Partner lines
          // are added only when the form marks a partner.
          String message = "<b>Name :</b> " + chatSessionData.getFormData().getFullName() + "<br>" +
              "<b>Gender :</b> " + chatSessionData.getFormData().getGender() + "<br>" +
              "<b>Birth Date Time :</b> " + chatSessionData.getFormData().getFullBirthDateTime() + "<br>" +
              "<b>Birth Place :</b> " + chatSessionData.getFormData().getFullBirthPlace() + "<br>" +
              "<b>Topic :</b> " + chatSessionData.getFormData().getTopic() + "<br>" +
              "<b>Question :</b> " + chatSessionData.getFormData().getQuestion();
          if (chatSessionData.getFormData().isIs_partner()) {
            message = message +
                "<br>PARTNER DETAIL<br> <b>Name :</b> " + chatSessionData.getFormData().getPartner_name() + "<br>" +
                " <b>Birth Date Time :</b> " + chatSessionData.getFormData().getPartnerFullBirthDateTime() + "<br>" +
                " <b>Birth Place :</b> " + chatSessionData.getFormData().getPartner_place_of_birth();
          }
          dialogRequestFormInfoBinding.txtTitle.setText(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // An active session waits for the wallet reply before starting the timer. Any other status
        // goes straight to the ended view, which is built from the stored totals.
        if (chatSessionData.getStatus().getValue().equals(ChatSessionStatus.active.getValue())) {
          callUserWalletBalanceApi();
        } else {
          chatEnded();
        }
      } else {
        // A missing or unreadable session shows a toast and leaves the screen at once.
        Utils.showToast(this, getString(R.string.chat_history_not));
        finishAndMoveToHome();
      }
    } else {
      Utils.showToast(this, getString(R.string.chat_history_not));
      finishAndMoveToHome();
    }
  }

  /**
   * Shows the text under the title. For promotional sessions a "Promotional Chat" line is added
   * below it. chatSessionData must already be set.
   */
  private void setChatSubtitle(String message) {
    if (!chatSessionData.getChatType().getValue().equals(ChatRequestType.promotional.getValue()))
      binding.textView6.setText(message);
    else
      message = message + "\nPromotional Chat";
    binding.textView6.setText(message);
  }

  /**
   * Runs only after a successful wallet reply, because it reads walletResponseModal. It shows the
   * input field, works out how many whole minutes the session can last, and starts a one-second
   * countdown that shows the time left and the running amount.
   */
  private void setTimer() {
    binding.layoutInputField.setVisibility(View.VISIBLE);
    binding.rateField.setVisibility(View.GONE);
    user_balance = walletResponseModal.getAvl_balance();
    user_balance_minutes = walletResponseModal.getAvl_balance_minutes();
    expert_price = chatSessionData.getPricePerMinute();
    // A one-element array lets the anonymous timer add to the total, since captured locals must be
    // effectively final.
    final long[] ttlPrice = {0};
    // The admin charge must be a whole-number string. The agent's side subtracts it from each
    // minute's price.
    int admin_comission = Integer.parseInt(chatSessionData.getAgentDetail().getAdminCharge());
    int avl_chat_min;
    if (chatSessionData.getChatType().getValue().equals(ChatRequestType.promotional.getValue())) {
      // Promotional chats are timed from the account's free minutes instead of its money balance.
      avl_chat_min = Integer.parseInt(user_balance_minutes);
    } else {
      // Whole minutes the wallet can pay for, rounded down: a balance of 250.50 at 20 per minute
      // gives 12 minutes.
      avl_chat_min = (int) (Float.parseFloat(user_balance) / Integer.parseInt(expert_price));
    }
    Logger.d("resp", "timeForChat: " + avl_chat_min);
    // With zero minutes or fewer, no timer starts and the subtitle and countdown keep their
    // earlier text, although the input field stays visible.
    if (avl_chat_min > 0) {
      // For 12 minutes this gives 720000 ms, counted down in one-second ticks.
      long ttlMilliseconds = TimeUnit.MINUTES.toMillis(avl_chat_min);
      long ttlSeconds = TimeUnit.MINUTES.toSeconds(avl_chat_min);
      Logger.e("CountDownTimer", "ttlMilliseconds: " + ttlMilliseconds);
      Logger.e("CountDownTimer", "ttlSeconds: " + ttlSeconds);
      // Users see their balance along with the time; agents see only the time.
      if (loginUser.isUser()) {
        setChatSubtitle(String.format(Locale.getDefault(), "Wallet Balance : ₹ %s\nTotal time for chat : %d minutes", user_balance, avl_chat_min));
      } else {
        setChatSubtitle(String.format(Locale.getDefault(), "Total time for chat : %d minutes", avl_chat_min));
      }
      countDownTimer = new CountDownTimer(ttlMilliseconds, TimeUnit.SECONDS.toMillis(1)) {
        public void onTick(long millisUntilFinished) {
          // Used for formatting digit to be in 2 digits only
          int secondsLeft = (int) (millisUntilFinished / 1000);
          // With 125000 ms left, minutes is 2 and seconds is (125000 − 120000) / 1000 = 5, so the
          // display reads "02 m 05 s ".
          long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
          long seconds = TimeUnit.MILLISECONDS.toSeconds(
              millisUntilFinished - TimeUnit.MINUTES.toMillis(minutes));

          String result = "";
          result += (minutes > 9 ? minutes + "" : "0" + minutes) + " m " + (seconds > 9 ? seconds + "" : "0" + seconds) + " s ";

          Logger.e("CountDownTimer", "secondsLeft: " + secondsLeft);
          Logger.e("CountDownTimer", "getDurationBreakdownInMinutesSeconds: " + result);
          binding.txtCountDown.setText(result);

          // Promotional chats show a fixed amount: nothing charged on the user's side, and the
          // session's promo charge received on the agent's side.
          if (chatSessionData.getChatType().getValue().equals(ChatRequestType.promotional.getValue())) {
            if (loginUser.isUser()) {
              binding.txtChargeAmount.setText(getString(R.string.amount_charged, "0"));
            } else {
              binding.txtChargeAmount.setText(getString(R.string.amount_received, "" + chatSessionData.getAgentPromoChatCharge()));
            }
          } else {
            // One minute's price is added each time the whole seconds left land on 59 past a
            // minute, such as 719 or 659 out of 720. This puts each charge at the start of its
            // minute, so a minute that has begun counts in full.
            if (secondsLeft % 60 == 59) {
              if (loginUser.isUser()) {
                ttlPrice[0] += Integer.parseInt(expert_price);
                binding.txtChargeAmount.setText(getString(R.string.amount_charged, "" + ttlPrice[0]));
              } else {
                // Agents see their earnings after the admin charge: a price of 20 with an admin
                // charge of 5 adds 15 per minute.
                ttlPrice[0] += Integer.parseInt(expert_price) - admin_comission;
                binding.txtChargeAmount.setText(getString(R.string.amount_received, "" + ttlPrice[0]));
              }
            }
          }
        }

        // When time runs out, the session ends through the same path as the end button, and the
        // input is hidden.
        public void onFinish() {
          setChatSubtitle(getString(R.string.chat_finished));
          if (loginUser.isUser()) {
            Toast.makeText(getApplicationContext(), "Time over, Please recharge.", Toast.LENGTH_LONG).show();
          } else
            Toast.makeText(getApplicationContext(), "Time over.", Toast.LENGTH_LONG).show();
          onChatEnd();
          binding.layoutInputField.setVisibility(View.GONE);
        }
      }.start();
    }
  }


  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btnRateChat:
        endChatReviewDialog();
        break;

      case R.id.btnEnd:
        onChatEnd();
        break;

      // Drops the pending image so that the next send goes out as text only.
      case R.id.imgClose:
        binding.laySelected.setVisibility(View.GONE);
        selectedFile = null;
        break;

      case R.id.ivMore:
        // The popup holds the intake form text filled in by getBundleData.
        popupWindow.showAsDropDown(binding.ivMore);
        break;

      case R.id.imgAttach:
        startCropActivity();
        break;

      case R.id.btnSend:
        // The field is cleared before sending. The text is sent alone, or as the caption of an
        // attached image, in which case it may be empty.
        String msg = binding.edtMsg.getText().toString().trim();
        binding.edtMsg.getText().clear();
        // A text-only send needs text left after trimming; otherwise only a toast is shown.
        if (selectedFile == null) {
          if(!TextUtils.isEmpty(msg)) {
            chatService.sendUserMessage(chatUid, msg, new ServiceListener<ChatMessage>() {
              @Override
              public void onSuccess(ChatMessage output) {
              }

              @Override
              public void onError(Exception e) {
                // The text goes back into the field so it can be sent again.
                binding.edtMsg.setText(msg);
                Utils.showToast(ChatActivity.this, getString(R.string.msg_something_went_wrong));
              }
            });
          }else{
            Utils.showToast(this,"Enter message");

          }
        } else {
          Utils.progress_show(this);
            try {
              StorageReference storageRef = MyApplication.getInstance().storageReference();
              // A random UUID in the object name keeps two uploads with the same file name from
              // overwriting each other.
              StorageReference imageRef = storageRef.child("images/chat" + "/" + selectedFile.getName() + "_" + UUID.randomUUID().toString() + ".jpg");

              // The upload is chained to a download-URL request. Rethrowing the upload's exception
              // passes a failed upload on to the completion listener as a failed task.
              imageRef.putFile(selectedFileUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                @Override
                public Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception {
                  // Continue with the task to get the download URL
                  if (!task.isSuccessful()) {
                    throw task.getException();
                  }
                  return imageRef.getDownloadUrl();
                }
              }).addOnCompleteListener(task -> {
                // On success the attachment is cleared before the message is sent, so a failed
                // send shows a toast but does not restore the image.
                if (task.isSuccessful()) {
                  Uri downloadUri = task.getResult();
                  Logger.e("downloadUri:-", "" + downloadUri);
                  Utils.progress_dismiss(this);
                  if (downloadUri != null) {
                    binding.laySelected.setVisibility(View.GONE);
                    selectedFileUri = null;
                    selectedFile = null;
                    chatService.sendUserMessage(chatUid, msg, downloadUri.toString(), new ServiceListener<ChatMessage>() {
                      @Override
                      public void onSuccess(ChatMessage output) {
                      }

                      @Override
                      public void onError(Exception e) {
                        Utils.showToast(ChatActivity.this, getString(R.string.msg_something_went_wrong));
                      }
                    });
                  }
                } else {
                  // Handle failures
                  Utils.progress_dismiss(this);
                  Utils.showToast(this, task.getException() + "");
                }
              });
            } catch (Exception e) {
              // Exceptions thrown while starting the upload end the progress indicator here;
              // failures that happen later arrive in the completion listener.
              e.printStackTrace();
              Utils.progress_dismiss(this);
              Utils.showToast(this, getString(R.string.msg_something_went_wrong));
              return;
            }
        }
        break;
    }
  }

  /**
   * Opens the cropper for a rectangular image requested at 1080 by 1080 and saved as JPEG at
   * quality 70. The result comes back through onActivityResult.
   */
  private void startCropActivity() {
    CropImage.activity()
        .setGuidelines(CropImageView.Guidelines.ON)
        .setCropShape(CropImageView.CropShape.RECTANGLE)
        .setScaleType(CropImageView.ScaleType.CENTER)
        .setRequestedSize(1080, 1080)
        .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
        .setOutputCompressQuality(70)
        .start(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 200 and the cropper's own request code are handled the same way.
    if (requestCode == 200 || requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
      CropImage.ActivityResult result = CropImage.getActivityResult(data);
      if (resultCode == RESULT_OK) {
        // The preview is shown from the crop URI, and a file copy is then made, because the send
        // path requires selectedFile.
        selectedFileUri = result.getUri();
        binding.imgSelected.setImageURI(selectedFileUri);
        binding.laySelected.setVisibility(View.VISIBLE);
        try {
          selectedFile = FileUtil.from(this, selectedFileUri);
        } catch (IOException e) {
          e.printStackTrace();
          // Without a copy there is nothing to send, so the preview goes too.
          binding.laySelected.setVisibility(View.GONE);
          selectedFileUri = null;
          selectedFile = null;
          Utils.showToast(this, getString(R.string.msg_something_went_wrong));
        }
        Logger.e("resultUri", "selectedFile: " + selectedFile);
        Logger.e("resultUri", "resultUri: " + selectedFileUri);
      } else {
        // A cancelled or failed crop also clears any image that was picked earlier.
        binding.laySelected.setVisibility(View.GONE);
        selectedFileUri = null;
        selectedFile = null;
        Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // An active session asks for confirmation before leaving, because confirming ends the session;
    // any other status just leaves.
    if (chatSessionData.getStatus().getValue().equals(ChatSessionStatus.active.getValue())) {
      showBackAlert();
    } else {
      finishAndMoveToHome();
    }
  }

  private void finishAndMoveToHome() {
    // When opened from history, the screen only finishes and returns to the one below. Otherwise
    // it starts the home screen for the account's role, and finishAffinity closes this task's
    // other activities.
    if (getIntent().hasExtra("fromHistory") && getIntent().getBooleanExtra("fromHistory", false)) {
      finish();
    } else {
      if (loginUser.isUser()) {
        startActivity(new Intent(this, MainActivity.class));
      } else {
        startActivity(new Intent(this, ExpertActivity.class));
      }
      finishAffinity();
    }
  }

  /**
   * The adapter is given the signed-in account's id and the other party's image; its click
   * callback is an empty implementation.
   */
  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.recyclerView.setLayoutManager(layoutManager);
    chatListAdapter = new ChatListAdapter(this, loginUser.getId(), otherUser.getImage(), new ChatListAdapter.onChatClick() {
    });
    binding.recyclerView.setAdapter(chatListAdapter);
  }

  private void showBackAlert() {
    // The dialog cannot be cancelled, so one of the buttons must be chosen. Yes ends the session
    // through onChatEnd.
    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
    dialog.setCancelable(false);
    dialog.setMessage("Are you sure you want to end this chat?");
    dialog.setPositiveButton("Yes", (dialogInterface, i) -> {
      dialogInterface.dismiss();
      onChatEnd();
    });
    dialog.setNegativeButton("No", (dialogInterface, i) -> {
      dialogInterface.dismiss();
    });
    dialog.show();
  }

  /**
   * Cancels the local countdown first so its onFinish cannot fire, then asks the server to end the
   * session. The screen switches to the ended view only when the reply arrives in
   * onSuccessChatEnd. With no connection, only an alert appears and the timer stays stopped.
   */
  private void onChatEnd() {
    if (countDownTimer != null)
      countDownTimer.cancel();
    callChatSessionEndApi();
  }

  /**
   * Builds the popup once per screen, with empty text that getBundleData fills in later. A touch
   * inside the popup closes it, and because it is outside-touchable and focusable, touches outside
   * close it as well.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void setUpViewMore() {
    dialogRequestFormInfoBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_request_form_info, null, false);
    View popupView = dialogRequestFormInfoBinding.getRoot();
    dialogRequestFormInfoBinding.txtTitle.setText("");
    popupWindow = new PopupWindow();
    popupWindow.setContentView(popupView);
    popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
    popupView.setOnTouchListener((view, motionEvent) -> {
      popupWindow.dismiss();
      return true;
    });
  }

  /**
   * Shows a rating dialog that the back key and outside taps cannot cancel; the local binding
   * shadows the screen's binding field.
   */
  private void endChatReviewDialog() {
    DialogReviewAstrologerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_review_astrologer, null, false);
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setCancelable(false);
    builder.setView(binding.getRoot());

    // Submit checks the input and posts the review without dismissing the dialog. A successful
    // reply then leaves the screen.
    binding.btnSubmit.setOnClickListener(v -> {
      String comment = binding.edtComment.getText().toString().trim();
      float rating = binding.ratExpert.getRating();
      submitReview(rating, comment);
    });

    // Close dismisses the dialog. When opened from history the screen stays on the ended view;
    // otherwise it leaves for home.
    binding.ivClose.setOnClickListener(v -> {
      if (dialogRateReview != null && dialogRateReview.isShowing())
        dialogRateReview.dismiss();
      if (getIntent().hasExtra("fromHistory") && getIntent().getBooleanExtra("fromHistory", false)) {
      } else finishAndMoveToHome();
    });

    // The dialog is kept in a field so that the close button and onDestroy can dismiss it.
    dialogRateReview = builder.create();
    dialogRateReview.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    dialogRateReview.show();
  }

  /**
   * The rating must be above zero and the comment must be non-empty after trimming; each failure
   * shows a toast and sends nothing.
   */
  private void submitReview(float rating, String comment) {
    if (rating <= 0) {
      Utils.showToast(this, "Please add rating to expert.");
      return;
    }

    if (TextUtils.isEmpty(comment)) {
      Utils.showToast(this, "Please enter comment.");
      return;
    }
    if (CheckInternetConnection.isInternetConnection(this)) {
      // Fields are sent as multipart form parts, and the rating goes as the float's text, for
      // example "4.0".
      HashMap<String, RequestBody> params = new HashMap<>();
      params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
      params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), loginUser.getAccessToken()));
      params.put("chat_session_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));
      params.put("rating", RequestBody.create(MediaType.parse("multipart/form-data"), rating + ""));
      params.put("comment", RequestBody.create(MediaType.parse("multipart/form-data"), comment));

      // The server's reply comes back through onSuccessChatReviewed.
      sessionEndAndReviewPresenter.reviewOnChatSession(this, params);
    } else {
      DialogClasses.showDialogInternetAlert(this);
    }
  }

  /**
   * Switches to the finished view using the totals in chatSessionData: the recorded duration, and
   * the amount charged on the user's side or received on the agent's side.
   */
  private void chatEnded() {
    binding.layoutInputField.setVisibility(View.GONE);
    binding.btnEnd.setVisibility(View.GONE);
    binding.imgReload.setVisibility(View.GONE);
    setChatSubtitle(getString(R.string.chat_finished));
    binding.txtCountDown.setText(chatSessionData.getDuration());
    if (loginUser.isUser()) {
      binding.txtChargeAmount.setText(getString(R.string.amount_charged, chatSessionData.getPriceCharged()));
    } else {
      binding.txtChargeAmount.setText(getString(R.string.amount_received, chatSessionData.getAgentReceived()));
    }

    // The status is checked again because this also runs with fresh session data from the end
    // reply or the broadcast; an active status shows the input field again.
    if (chatSessionData.getStatus().getValue().equals(ChatSessionStatus.active.getValue())) {
      binding.layoutInputField.setVisibility(View.VISIBLE);
      binding.rateField.setVisibility(View.GONE);
    } else {
      binding.layoutInputField.setVisibility(View.GONE);
      binding.rateField.setVisibility(View.VISIBLE);
      binding.btnRateChat.setVisibility(View.GONE);

      // An existing rating shows its stars, review text and date; the rating string must parse as
      // a float.
      if (!Strings.isNullOrEmpty(chatSessionData.getRating())) {
        binding.ratingBar.setVisibility(View.VISIBLE);

        binding.txtDate.setVisibility(View.VISIBLE);
        binding.txtMessage.setVisibility(View.VISIBLE);

        binding.ratingBar.setRating(Float.parseFloat(chatSessionData.getRating()));
        binding.txtMessage.setText(chatSessionData.getReview());
      } else {
        binding.ratingBar.setVisibility(View.GONE);
        binding.txtDate.setVisibility(View.GONE);
        binding.txtMessage.setVisibility(View.VISIBLE);
        binding.txtMessage.setText(R.string.rating_not_shared);

        // With no rating, users get the rate button in place of the message, while agents see that
        // no rating was shared.
        if (loginUser.isUser()) {
          binding.btnRateChat.setVisibility(View.VISIBLE);
          binding.txtMessage.setVisibility(View.GONE);
        }
      }

      // The updated time is converted from yyyy-MM-dd HH:mm:ss to dd-MMM-yyyy. It is set even when
      // the date view is hidden.
      binding.txtDate.setText(Utils.convertDate(chatSessionData.getUpdatedAt(), "yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy"));
    }

    Utils.hideKeyboard(this);
  }

  /**
   * Empties the list and attaches listeners to the chat's message node. Any earlier child listener
   * is removed first, so a repeated call does not deliver every message twice.
   */
  private void loadChatMessages() {
    loaded = false;
    chatListAdapter.clear();

    if (messagesEventListener != null) {
      messagesDatabaseReference.removeEventListener(messagesEventListener);
    }

    // A one-time read of the whole node refreshes the list once and then marks it loaded, so each
    // later addition refreshes the list straight away.
    messagesDatabaseReference
        .addListenerForSingleValueEvent(new ValueEventListener() {
          @Override
          public void onDataChange(DataSnapshot dataSnapshot) {
            // notify the adapter to refresh list
            chatListAdapter.notifyDataSetChanged();
            loaded = true;
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
          }
        });

    // The returned listener is kept so that a reload or onDestroy can detach it.
    messagesEventListener = messagesDatabaseReference
        .addChildEventListener(new ChildEventListener() {
          @Override
          public void onChildAdded(DataSnapshot dataSnapshot, String s) {
            // Each message stores its database key as its uid before it is appended.
            ChatMessage model = dataSnapshot.getValue(ChatMessage.class);
            model.setUid(dataSnapshot.getKey());
            chatListAdapter.appendMessage(model);
            if (loaded) chatListAdapter.notifyDataSetChanged();
            // Posting the scroll puts it after the pending list update, so it lands on the newest
            // message.
            binding.recyclerView.post(() -> binding.recyclerView.smoothScrollToPosition(chatListAdapter.getItemCount() - 1));
          }

          @Override
          public void onChildChanged(DataSnapshot dataSnapshot, String s) {
          }

          @Override
          public void onChildRemoved(DataSnapshot dataSnapshot) {
          }

          @Override
          public void onChildMoved(DataSnapshot dataSnapshot, String s) {
          }

          @Override
          public void onCancelled(DatabaseError databaseError) {
          }
        });
  }

  @Override
  protected void onResume() {
    super.onResume();

    isActive = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Undoes what onCreate set up: the receiver registered on the application context, the message
   * listener, the timer, and any open review dialog.
   */
  @Override
  protected void onDestroy() {
    isActive = false;
    getApplicationContext().unregisterReceiver(mMessageReceiver);
    if (messagesDatabaseReference != null && messagesEventListener != null)
      messagesDatabaseReference.removeEventListener(messagesEventListener);
    if (countDownTimer != null)
      countDownTimer.cancel();
    if (dialogRateReview != null && dialogRateReview.isShowing())
      dialogRateReview.dismiss();

    messagesDatabaseReference = null;
    messagesEventListener = null;

    super.onDestroy();
  }

  /**
   * Fetches the paying user's wallet. On the agent's device the access token comes from otherUser,
   * which is the session's user, so both devices time the chat from the same balance. The reply
   * arrives in onSuccess.
   */
  private void callUserWalletBalanceApi() {
    if (CheckInternetConnection.isInternetConnection(this)) {
      UserInfoModel userInfoModel = loginUser;
      if (!loginUser.isUser()) {
        userInfoModel = otherUser;
      }

      HashMap<String, RequestBody> params = new HashMap<>();
      params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
      params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), userInfoModel.getAccessToken()));
      params.put("filter_type", RequestBody.create(MediaType.parse("multipart/form-data"), "all"));

      walletHistoryPresenter.walletHistory(this, true, params);
    } else {
      DialogClasses.showDialogInternetAlert(this);
    }
  }

  /**
   * end_by tells the server which side ended the chat, based on the signed-in account's role. The
   * reply arrives in onSuccessChatEnd.
   */
  private void callChatSessionEndApi() {
    if (CheckInternetConnection.isInternetConnection(this)) {
      HashMap<String, RequestBody> params = new HashMap<>();
      params.put("api_key", RequestBody.create(MediaType.parse("multipart/form-data"), Constants.API_KEY));
      params.put("access_token", RequestBody.create(MediaType.parse("multipart/form-data"), loginUser.getAccessToken()));
      params.put("end_by", RequestBody.create(MediaType.parse("multipart/form-data"), loginUser.isAgent() ? "agent" : "user"));
      params.put("status", RequestBody.create(MediaType.parse("multipart/form-data"), "end"));
      params.put("chat_session_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getId()));
      params.put("firebase_chat_id", RequestBody.create(MediaType.parse("multipart/form-data"), chatSessionData.getFirebaseChatId()));

      sessionEndAndReviewPresenter.chatSessionEnd(this, params);
    } else {
      DialogClasses.showDialogInternetAlert(this);
    }
  }

  /**
   * A successful reply sets the signed-in account back to online, replaces the session with the
   * server's ended record, and shows the finished view; users then get the review dialog. A null
   * reply or a false status changes nothing except for a toast.
   */
  @Override
  public void onSuccessChatEnd(ResponseChatRequestModel responseModel) {
    if (responseModel == null) {
      Utils.showToast(this, getString(R.string.msg_something_went_wrong));
    } else {
      Utils.showToast(this, responseModel.getMessage());
      if (responseModel.isStatus()) {
        callOnlineOfflineStatusUpdateApi(loginUser, "online");
        chatSessionData = responseModel.getChatSessionData();
        if (loginUser.isAgent()) {
          chatEnded();
        } else {
          chatEnded();
          endChatReviewDialog();
        }
      }
    }

  }

  @Override
  public void onSuccessChatReviewed(DefaultResponseModel responseModel) {
    if (responseModel == null) {
      Utils.showToast(this, getString(R.string.msg_something_went_wrong));
    } else {
      Utils.showToast(this, responseModel.getMessage());
      if (responseModel.isStatus()) {
        finishAndMoveToHome();
      }
    }
  }

  /**
   * A false status leaves the timer unstarted. For users the balance and free minutes are also
   * saved to session storage; both strings must parse as numbers.
   */
  @Override
  public void onSuccess(ResponseWalletHistory walletResponseModel) {
    if (walletResponseModel.isStatus()) {
      walletResponseModal = walletResponseModel;
      if (loginUser.isUser()) {
        SessionStorage.saveWalletBalance(this, Float.parseFloat(walletResponseModel.getAvl_balance()));
        SessionStorage.saveWalletBalanceMinutes(getApplicationContext(), Integer.parseInt(walletResponseModel.getAvl_balance_minutes()));
      }
      setTimer();
    }

  }

  /**
   * Reacts only to "chat_session_end" notices whose session id matches this screen's. It stops the
   * timer, takes the session data carried in the intent, shows the ended view, and marks the
   * account online, all without calling the end API itself.
   */
  private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Logger.e(TAG, "mMessageReceiver called");
      if (intent.hasExtra("notify_type") && intent.getStringExtra("notify_type").equals("chat_session_end")) {
        String message = "Chat session ended";
        // The notice's own message replaces the default text when one is provided.
        if (intent.hasExtra("message"))
          message = intent.getStringExtra("message");

        if (intent.hasExtra("chatSessionData")) {
          ChatSessionHistoryModel chatSessionHistoryModel = intent.getParcelableExtra("chatSessionData");
          if (chatSessionHistoryModel != null && chatSessionHistoryModel.getId().equals(chatSessionData.getId())) {
            Utils.showToast(getApplicationContext(), message);
            if (countDownTimer != null) {
              countDownTimer.cancel();
            }

            chatSessionData = chatSessionHistoryModel;
            chatEnded();

            callOnlineOfflineStatusUpdateApi(loginUser, "online");
          }
        }
      }
    }
  };
}

package com.zaltefen.astrochakrascience.apiPersenter;

import com.zaltefen.astrochakrascience.listener.BaseListener;

/**
 * Holds ChatRequestIntakeActivity as its view; the screen sends its chat and call requests itself.
 */
public class SendChatRequestPresenter extends BasePresenter<BaseListener> {
}

/*
 * Maps a notification list reply, where each entry has a title, a message, an image and a creation
 * time. The getters reshape values as they read them: the list comes back reversed, image names
 * get a URL prefix, and the timestamp is reformatted for display.
 */
package com.zaltefen.astrochakrascience.models;

import com.zaltefen.astrochakrascience.utils.DateUtils;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResponseNotifications {
    @SerializedName("data")
    private List<Data> data;

    /**
     * Reverses the stored list in place on every call and returns that same list, so two calls in
     * a row give back the original order.
     */
    public List<Data> getData() {
        if (data!=null)
            Collections.reverse(data);
        return data == null ? new ArrayList<>() : data;
    }

    public static class Data {
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;
        @SerializedName("image")
        private String image;
        @SerializedName("created_at")
        private String createdAt;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }

        public String getImage() {
            // Relative image names are expanded to a full URL and kept
            if (!Strings.isNullOrEmpty(image))
                if (!image.startsWith("http"))
                    image = "https://app.example/storage/app/notification/" + image;
            return image;
        }

        /**
         * Runs DateUtils on each call to reformat the stored timestamp from the server's
         * yyyy-MM-dd HH:mm:ss pattern to a day, month-name, year and 12-hour time pattern; the
         * field itself is not changed.
         */
        public String getCreatedAt() {
            return DateUtils.getDateFormatFromOneToOther(createdAt,"yyyy-MM-dd HH:mm:ss","dd MMM yyy hh:mm aa");
        }
    }
}

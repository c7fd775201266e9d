// Stand-in for Share2 (gdut.bsx.share2.Share2): shares text through the system's ACTION_SEND chooser.
package gdut.bsx.share2;

import android.app.Activity;
import android.content.Intent;

public class Share2 {

    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    /**
     * This starts the chooser even with a null type or text; the library's Share2 checks these
     * first and does not share when they are missing.
     */
    public void shareBySystem() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(builder.contentType);
        send.putExtra(Intent.EXTRA_TEXT, builder.textContent);
        builder.activity.startActivity(Intent.createChooser(send, builder.title));
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String textContent;
        private String contentType;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}

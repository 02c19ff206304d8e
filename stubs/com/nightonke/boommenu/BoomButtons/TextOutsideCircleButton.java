// Stand-in for com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton (boommenu is not served): its Builder holds
// a button's text and click listener.
package com.nightonke.boommenu.BoomButtons;

public class TextOutsideCircleButton {
    public static class Builder {
        public String normalText = "";
        public OnBMClickListener listener;

        public Builder normalText(String text) {
            this.normalText = text;
            return this;
        }

        public Builder listener(OnBMClickListener listener) {
            this.listener = listener;
            return this;
        }
    }
}

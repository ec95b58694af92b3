/*
 * Pairs an option's text with its letter label; both fields are package-private, so classes in
 * this package can read or set them without the accessors.
 */
package com.drameno.android.pojos;

public class OptionObject {
    String optionText, optionAlphabet;

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public String getOptionAlphabet() {
        return optionAlphabet;
    }

    public void setOptionAlphabet(String optionAlphabet) {
        this.optionAlphabet = optionAlphabet;
    }

}

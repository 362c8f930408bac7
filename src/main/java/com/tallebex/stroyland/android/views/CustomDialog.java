/*
 * A themed Dialog on the dialog_custom layout with an optional title, icon, message, input field
 * and two buttons. Each part is filled by a setter that looks up its view by id, passes it to
 * visible and then sets its content. The nested Builder's setters only record choices in one
 * CustomDialogParams. create then builds a new dialog and copies each recorded value onto it in a
 * fixed order, so no view is touched before create runs. Button clicks and text edits reach the
 * caller as Kotlin functions that receive the dialog, wrapped by the small listener classes in
 * this package. EditTextData carries the input field's text, hint, input type and change callback.
 */
package com.tallebex.stroyland.android.views;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallebex.stroyland.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import static com.tallebex.stroyland.android.utils.ViewExtensions.visible;

/**
 * The constructor sets the layout, so every setter can find its view by id right after
 * construction, even before the dialog is shown.
 */
public final class CustomDialog extends Dialog {
    /**
     * Uses the CustomDialog style as theme, the same default as the Builder's one-argument
     * constructor.
     */
    public CustomDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);

        // Must come before any findViewById call; every setter and getEditTextContent rely on the
        // views from this layout.
        setContentView(R.layout.dialog_custom);
        // This is the default for dialogs made directly; Builder.create overwrites it with the
        // value in its params.
        setCancelable(true);
    }

    /**
     * Returns the field's current Editable, so reading it inside a button or text callback gives
     * what the user has typed so far.
     */
    @NotNull
    public final Editable getEditTextContent() {
        return ((CustomEditText) findViewById(R.id.editText)).getText();
    }

    /**
     * Applies only the non-null parts of data and leaves the field's layout values in place for
     * the rest; the field goes through visible even when every part is null.
     */
    public final void setEditTextData(@NotNull EditTextData data) {
        CustomEditText editText = (CustomEditText) findViewById(R.id.editText);

        visible(editText);

        // Hint and text are independent: a hint is set even when text is also given, and it shows
        // only while the field is empty.
        String hintText = data.getHintText();
        if (hintText != null) {
            editText.setHint(hintText);
        }

        String text = data.getText();
        if (text != null) {
            editText.setText(text);
        }

        // An android.text.InputType flag set, boxed so that an absent value can be told apart from
        // 0 and skipped.
        Number inputType = data.getInputType();
        if (inputType != null) {
            editText.setInputType(inputType.intValue());
        }

        // Without a listener no watcher is attached, so typing causes no callbacks.
        Function2<CustomDialog, CharSequence, Unit> textChangeListener = data.getTextChangeListener();
        if (textChangeListener != null) {
            // The watcher calls the listener with this dialog and the whole new text on every
            // change, so the callback can read or update other parts of the dialog.
            editText.addTextWatcher(new EditTextChangeWatcher(textChangeListener, editText, data, this));
        }
    }

    /**
     * iconResId is a drawable resource id shown in the image view.
     */
    public final void setIconResId(int iconResId) {
        ImageView imageView = (ImageView) findViewById(R.id.image);
        visible(imageView);
        imageView.setImageResource(iconResId);
    }

    /**
     * message is a string resource id, resolved through the text view's context before it is set.
     */
    public final void setMessageResId(int message) {
        TextView textView = (TextView) findViewById(R.id.message);
        visible(textView);
        textView.setText(textView.getContext().getString(message));
    }

    /**
     * Both message overloads pass the text straight to setText; Builder.applyMessage picks one by
     * which params field is set.
     */
    public final void setMessageText(CharSequence message) {
        TextView textView = (TextView) findViewById(R.id.message);
        visible(textView);
        textView.setText(message);
    }

    public final void setMessageText(String message) {
        TextView textView = (TextView) findViewById(R.id.message);
        visible(textView);
        textView.setText(message);
    }

    /**
     * Fills the view with id negativeButton. Builder.applyPositiveButton is the caller and reads
     * the params' negative-named fields, so the ids and fields stay paired this way. text is a
     * string resource id resolved through the button's context.
     */
    public final void setPositiveButton(int text,
        View.OnClickListener listener) {
        ButtonView button = (ButtonView) findViewById(R.id.negativeButton);
        visible(button);
        String string = button.getContext().getString(text);
        // Throws if getString returned null, so the button never receives a null label.
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        button.setText(string);
        button.setOnClickListener(listener);
    }

    /**
     * Targets the same negativeButton view as the resource overload and uses the label as given.
     */
    public final void setPositiveButton(String text, View.OnClickListener clickListener) {
        ButtonView button = (ButtonView) findViewById(R.id.negativeButton);
        visible(button);
        button.setText(text);
        button.setOnClickListener(clickListener);
    }

    /**
     * Fills the view with id positiveButton. Builder.applyNegativeButton calls it with values read
     * from the params' positive-named fields.
     */
    public final void setNegativeButton(int text,
        View.OnClickListener listener) {
        ButtonView button = (ButtonView) findViewById(R.id.positiveButton);
        visible(button);
        String string = button.getContext().getString(text);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        button.setText(string);
        button.setOnClickListener(listener);
    }

    /**
     * String overload of the positiveButton view; the label is used as given.
     */
    public final void setNegativeButton(String text, View.OnClickListener clickListener) {
        ButtonView button = (ButtonView) findViewById(R.id.positiveButton);
        visible(button);
        button.setText(text);
        button.setOnClickListener(clickListener);
    }

    /**
     * Places the cursor in the input field; call it after setEditTextText or setEditTextData so
     * the index falls within the current text.
     */
    public final void setEditTextSelection(int position) {
        ((CustomEditText) findViewById(R.id.editText)).setSelection(position);
    }

    /**
     * Replaces the field's text without passing it to visible, unlike setEditTextData, so on its
     * own it may fill a field that is not shown.
     */
    public final void setEditTextText(@NotNull CharSequence charSequence) {
        ((CustomEditText) findViewById(R.id.editText)).setText(charSequence);
    }

    /**
     * Plain-string title; Builder.applyTitle prefers it over a resource id when both are stored.
     */
    public final void setTitleText(@NotNull String title) {
        TextView textView = (TextView) findViewById(R.id.title);
        visible(textView);
        textView.setText(title);
    }

    /**
     * Overrides Dialog.setTitle(int) without calling super, so the id is shown in the layout's own
     * title view and not as the window title.
     */
    @Override
    public void setTitle(int title) {
        TextView textView = (TextView) findViewById(R.id.title);
        visible(textView);
        String string = textView.getContext().getString(title);
        textView.setText(string);
    }

    /**
     * Keeps every setting in one CustomDialogParams and applies them only in create. Each call to
     * create or show makes a new dialog from the current params, so one builder can produce
     * several dialogs.
     */
    public static class Builder {
        /**
         * A single mutable store; setters overwrite fields, so the last call for any field wins.
         */
        private CustomDialogParams params;

        public Builder(Context context) {
            this(context, R.style.CustomDialog);
        }

        /**
         * theme is a style resource id that each created dialog will use.
         */
        public Builder(Context context, int theme) {
            // Mask 65532 is every bit from 4 to 32768. Bit 4 turns the false passed here into
            // true, so params start cancelable, and the other bits leave every optional field
            // null.
            params = new CustomDialogParams(context, theme, false, null,
                null, null, null, null, null, null, null, null,
                null, null, null, null, 65532, null
            );
        }

        /**
         * Skipped when no EditTextData was set, so the field keeps whatever the layout gives it.
         */
        private final void applyEditTextData(CustomDialog dialog) {
            EditTextData editTextData = params.getEditTextData();
            if (editTextData != null) {
                dialog.setEditTextData(editTextData);
            }
        }

        /**
         * Without an icon id the image view is never passed to visible.
         */
        private final void applyIcon(CustomDialog dialog) {
            Number imageResId = params.getImageResId();
            if (imageResId != null) {
                dialog.setIconResId(imageResId.intValue());
            }
        }

        /**
         * Precedence is String message, then resource id, then CharSequence, and only the first
         * non-null one is applied. Example: setMessageText("a") followed by setMessageResId(r)
         * still shows "a", because the String branch is checked first.
         */
        private final void applyMessage(CustomDialog dialog) {
            String message = params.getMessage();
            if (message != null) {
                dialog.setMessageText(message);
            } else {
                Number messageResId = params.getMessageResId();
                if (messageResId != null) {
                    dialog.setMessageResId(messageResId.intValue());
                } else {
                    CharSequence messageCharSequence = params.getMessageCharSequence();
                    if (messageCharSequence != null) dialog.setMessageText(messageCharSequence);
                }
            }
        }

        /**
         * Reads the negative-named fields that Builder.setPositiveButton fills and passes them to
         * dialog.setPositiveButton. A label without a listener is skipped, so the button stays
         * unfilled. Neither branch returns early: when both a string and a resource id are stored,
         * both run and the resource label, set last, is what shows.
         */
        private final void applyPositiveButton(CustomDialog dialog) {
            String text1 = params.getNegativeButtonText();
            if (text1 != null) {
                Function1<CustomDialog, Unit> negativeButtonClickListener = params.getNegativeButtonClickListener();
                if (negativeButtonClickListener != null) {
                    dialog.setPositiveButton(text1, new ButtonTextClickListener(negativeButtonClickListener, text1, this, dialog));
                }
            }
            Number text = params.getNegativeButtonTextResId();
            if (text != null) {
                int textInt = text.intValue();
                Function1<CustomDialog, Unit> negativeButtonClickListener = params.getNegativeButtonClickListener();
                if (negativeButtonClickListener != null) {
                    dialog.setPositiveButton(textInt, new ButtonResIdClickListener(negativeButtonClickListener, textInt, this, dialog));
                }
            }
        }

        /**
         * Reads the positive-named fields that Builder.setNegativeButton fills and passes them to
         * dialog.setNegativeButton. Unlike applyPositiveButton, a string label with a listener
         * returns early, so it wins over a stored resource id.
         */
        private final void applyNegativeButton(CustomDialog dialog) {
            String text1 = params.getPositiveButtonText();
            if (text1 != null) {
                Function1<CustomDialog, Unit> positiveButtonClickListener = params.getPositiveButtonClickListener();
                if (positiveButtonClickListener != null) {
                    dialog.setNegativeButton(text1, new PositiveTextClickListener(positiveButtonClickListener, text1, this, dialog));
                    return;
                }
            }
            // Reached when no string label was stored or it had no listener.
            Number text = params.getPositiveButtonTextResId();
            if (text != null) {
                int textInt = text.intValue();
                Function1<CustomDialog, Unit> positiveButtonClickListener = params.getPositiveButtonClickListener();
                if (positiveButtonClickListener != null) {
                    dialog.setNegativeButton(textInt, new PositiveResIdClickListener(positiveButtonClickListener, textInt, this, dialog));
                }
            }
        }

        /**
         * A String title wins over a resource id; with neither, the title view is left untouched.
         */
        private final void applyTitle(CustomDialog dialog) {
            String title = params.getTitle();
            if (title != null) {
                dialog.setTitleText(title);
            } else {
                Number titleResId = params.getTitleResId();
                if (titleResId != null) dialog.setTitle(titleResId.intValue());
            }
        }

        /**
         * Every call builds a fresh dialog. The apply steps each target a different view, so their
         * order never lets one overwrite another. Each button listener is bound to the dialog made
         * in that call.
         */
        @NotNull
        public final CustomDialog create() {
            // Uses the theme stored in params.
            final CustomDialog customDialog = new CustomDialog(params.getContext(), params.themeResId);
            // Overwrites the true set by the CustomDialog constructor with the builder's value,
            // which is also true unless setCancelable(false) was called.
            customDialog.setCancelable(params.isCancelable());
            applyIcon(customDialog);
            applyTitle(customDialog);
            applyMessage(customDialog);
            applyEditTextData(customDialog);
            applyNegativeButton(customDialog);
            applyPositiveButton(customDialog);
            return customDialog;
        }

        @NotNull
        public final Builder setCancelable(boolean isCancelable) {
            params.setCancelable(isCancelable);
            return this;
        }

        /**
         * Stores the data only; it is applied when create runs, and a later call replaces it.
         */
        @NotNull
        public final Builder setEditTextData(@NotNull EditTextData textData) {
            params.setEditTextData(textData);
            return this;
        }

        /**
         * Stored boxed, so applyIcon can tell an unset icon apart from any id.
         */
        @NotNull
        public final Builder setIconResId(int iconResId) {
            params.setImageResId(iconResId);
            return this;
        }

        @NotNull
        public final Builder setMessageResId(int messageResId) {
            params.setMessageResId(messageResId);
            return this;
        }

        /**
         * Stored apart from the String message, which takes precedence in applyMessage if both are
         * set.
         */
        @NotNull
        public final Builder setMessageText(@NotNull CharSequence messageText) {
            params.setMessageCharSequence(messageText);
            return this;
        }

        @NotNull
        public final Builder setMessageText(@NotNull String messageText) {
            params.setMessage(messageText);
            return this;
        }

        /**
         * Stores into the params' negative-named fields; applyPositiveButton reads them back and
         * they end up on the view with id negativeButton.
         */
        @NotNull
        public final Builder setPositiveButton(int positiveTextResId,
            @NotNull Function1<? super CustomDialog, Unit> onClickListener) {
            params.setNegativeButtonTextResId(positiveTextResId);
            params.setNegativeButtonClickListener(onClickListener);
            return this;
        }

        /**
         * Both setPositiveButton overloads share one listener field, so the later call's listener
         * is used for either label.
         */
        @NotNull
        public final Builder setPositiveButton(String text,
            @NotNull Function1<? super CustomDialog, Unit> onClickListener) {
            params.setNegativeButtonText(text);
            params.setNegativeButtonClickListener(onClickListener);
            return this;
        }

        /**
         * Stores into the params' positive-named fields, which applyNegativeButton turns into the
         * view with id positiveButton. A null listener leaves the button unfilled, because the
         * apply step skips labels without a listener.
         */
        @NotNull
        public final Builder setNegativeButton(int negativeTextResId,
            Function1<? super CustomDialog, Unit> onClickListener){
            params.setPositiveButtonTextResId(negativeTextResId);
            params.setPositiveButtonClickListener(onClickListener);
            return this;
        }

        /**
         * Shares the listener field with the resource-id overload; the last listener set is the
         * one used.
         */
        @NotNull
        public final Builder setNegativeButton(@NotNull String negativeText,
            Function1<? super CustomDialog, Unit> onClickListener) {
            params.setPositiveButtonText(negativeText);
            params.setPositiveButtonClickListener(onClickListener);
            return this;
        }

        /**
         * Applied only when no String title is stored, per applyTitle.
         */
        @NotNull
        public final Builder setTitleResId(int titleResId) {
            params.setTitleResId(titleResId);
            return this;
        }

        /**
         * Runs create and then Dialog.show, and returns the shown dialog so the caller can dismiss
         * it or read its field later.
         */
        @NotNull
        public final CustomDialog show() {
            CustomDialog customDialog = create();
            customDialog.show();
            return customDialog;
        }

        /**
         * Holds the builder's settings with value equality over every field. context and
         * themeResId are fixed at construction, and the rest change through setters.
         */
        private static final class CustomDialogParams {
            private final Context context;
            private final int themeResId;
            private boolean isCancelable;
            private Integer imageResId;
            private Integer titleResId;
            private String title;
            private Integer messageResId;
            private String message;
            private CharSequence messageCharSequence;
            private Function1<? super CustomDialog, Unit> positiveButtonClickListener;
            private String positiveButtonText;
            private Integer positiveButtonTextResId;
            private Function1<? super CustomDialog, Unit> negativeButtonClickListener;
            private String negativeButtonText;
            private Integer negativeButtonTextResId;
            private EditTextData editTextData;

            public CustomDialogParams(Context context, int themeResId, boolean isCancelable, Integer imageResId, Integer titleResId, String title, Integer messageResId, String message, CharSequence messageCharSequence, Function1<? super CustomDialog, Unit> function1, String positiveButtonText, Integer positiveButtonTextResId, Function1<? super CustomDialog, Unit> negativeButtonClickListener, String negativeButtonText, Integer negativeButtonTextResId, EditTextData editTextData) {
                // Fails fast on a null context before any field is assigned.
                Intrinsics.checkNotNullParameter(context, "context");
                this.context = context;
                this.themeResId = themeResId;
                this.isCancelable = isCancelable;
                this.imageResId = imageResId;
                this.titleResId = titleResId;
                this.title = title;
                this.messageResId = messageResId;
                this.message = message;
                this.messageCharSequence = messageCharSequence;
                this.positiveButtonClickListener = function1;
                this.positiveButtonText = positiveButtonText;
                this.positiveButtonTextResId = positiveButtonTextResId;
                this.negativeButtonClickListener = negativeButtonClickListener;
                this.negativeButtonText = negativeButtonText;
                this.negativeButtonTextResId = negativeButtonTextResId;
                this.editTextData = editTextData;
            }

            // Each set bit of the mask replaces the matching argument with its default value.
            public CustomDialogParams(Context context, int themeResId, boolean isCancelable, Integer imageResId, Integer titleResId, String title, Integer messageResId, String message, CharSequence messageCharSequence, Function1 positiveButtonClickListener, String positiveButtonText, Integer positiveButtonTextResId, Function1 negativeButtonClickListener, String negativeButtonText, Integer negativeButtonTextResId, EditTextData editTextData, int i, DefaultConstructorMarker defaultConstructorMarker) {
                // With the Builder's mask 65532, every bit from 4 to 32768 is set. isCancelable
                // becomes true despite the false passed, and all thirteen nullable fields become
                // null whatever was passed. No bit is tested for context or themeResId, so those
                // two always pass through.
                this(context, themeResId, (i & 4) != 0 ? true : isCancelable, (i & 8) != 0 ? null : imageResId, (i & 16) != 0 ? null : titleResId, (i & 32) != 0 ? null : title, (i & 64) != 0 ? null : messageResId, (i & 128) != 0 ? null : message, (i & 256) != 0 ? null : messageCharSequence, (i & 512) != 0 ? null : positiveButtonClickListener, (i & 1024) != 0 ? null : positiveButtonText, (i & 2048) != 0 ? null : positiveButtonTextResId, (i & 4096) != 0 ? null : negativeButtonClickListener, (i & 8192) != 0 ? null : negativeButtonText, (i & 16384) != 0 ? null : negativeButtonTextResId, (i & 32768) != 0 ? null : editTextData);
            }

            public final Context getContext() {
                return this.context;
            }

            public final boolean isCancelable() {
                return this.isCancelable;
            }

            public final Integer getImageResId() {
                return this.imageResId;
            }

            public final Integer getTitleResId() {
                return this.titleResId;
            }

            public final String getTitle() {
                return this.title;
            }

            public final Integer getMessageResId() {
                return this.messageResId;
            }

            public final String getMessage() {
                return this.message;
            }

            public final CharSequence getMessageCharSequence() {
                return this.messageCharSequence;
            }

            /**
             * An unchecked cast narrows the stored wildcard type to the type the apply steps hold
             * it as.
             */
            public final Function1<CustomDialog, Unit> getPositiveButtonClickListener() {
                return (Function1<CustomDialog, Unit>) this.positiveButtonClickListener;
            }

            public final String getPositiveButtonText() {
                return this.positiveButtonText;
            }

            public final Integer getPositiveButtonTextResId() {
                return this.positiveButtonTextResId;
            }

            /**
             * The same unchecked narrowing as the positive-named getter.
             */
            public final Function1<CustomDialog, Unit> getNegativeButtonClickListener() {
                return (Function1<CustomDialog, Unit>) this.negativeButtonClickListener;
            }

            public final String getNegativeButtonText() {
                return this.negativeButtonText;
            }

            public final EditTextData getEditTextData() {
                return this.editTextData;
            }

            public final Integer getNegativeButtonTextResId() {
                return this.negativeButtonTextResId;
            }

            /**
             * Setters assign without checks; passing null clears a field back to unset, and the
             * matching apply step then skips it.
             */
            public final void setCancelable(boolean z) {
                this.isCancelable = z;
            }

            public final void setImageResId(Integer num) {
                this.imageResId = num;
            }

            public final void setTitleResId(Integer num) {
                this.titleResId = num;
            }

            public final void setMessageResId(Integer num) {
                this.messageResId = num;
            }

            public final void setMessage(String str) {
                this.message = str;
            }

            public final void setMessageCharSequence(CharSequence charSequence) {
                this.messageCharSequence = charSequence;
            }

            public final void setPositiveButtonClickListener(Function1<? super CustomDialog, Unit> function1) {
                this.positiveButtonClickListener = function1;
            }

            public final void setPositiveButtonText(String str) {
                this.positiveButtonText = str;
            }

            public final void setPositiveButtonTextResId(Integer num) {
                this.positiveButtonTextResId = num;
            }

            public final void setNegativeButtonClickListener(Function1<? super CustomDialog, Unit> function1) {
                this.negativeButtonClickListener = function1;
            }

            public final void setNegativeButtonText(String str) {
                this.negativeButtonText = str;
            }

            public final void setNegativeButtonTextResId(Integer num) {
                this.negativeButtonTextResId = num;
            }

            public final void setEditTextData(EditTextData editTextData) {
                this.editTextData = editTextData;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof CustomDialogParams)) {
                    return false;
                }
                CustomDialogParams customDialogParams = (CustomDialogParams) other;
                // Compares all sixteen fields; Intrinsics.areEqual treats two nulls as equal and
                // otherwise defers to equals, so listeners compare by their own equality.
                return Intrinsics.areEqual(this.context, customDialogParams.context) && this.themeResId == customDialogParams.themeResId && this.isCancelable == customDialogParams.isCancelable && Intrinsics.areEqual(this.imageResId, customDialogParams.imageResId) && Intrinsics.areEqual(this.titleResId, customDialogParams.titleResId) && Intrinsics.areEqual(this.title, customDialogParams.title) && Intrinsics.areEqual(this.messageResId, customDialogParams.messageResId) && Intrinsics.areEqual(this.message, customDialogParams.message) && Intrinsics.areEqual(this.messageCharSequence, customDialogParams.messageCharSequence) && Intrinsics.areEqual(this.positiveButtonClickListener, customDialogParams.positiveButtonClickListener) && Intrinsics.areEqual(this.positiveButtonText, customDialogParams.positiveButtonText) && Intrinsics.areEqual(this.positiveButtonTextResId, customDialogParams.positiveButtonTextResId) && Intrinsics.areEqual(this.negativeButtonClickListener, customDialogParams.negativeButtonClickListener) && Intrinsics.areEqual(this.negativeButtonText, customDialogParams.negativeButtonText) && Intrinsics.areEqual(this.negativeButtonTextResId, customDialogParams.negativeButtonTextResId) && Intrinsics.areEqual(this.editTextData, customDialogParams.editTextData);
            }

            @Override
            public int hashCode() {
                // Folds the fields in the same order as equals, multiplying by 31 after each step,
                // with a null field as 0 and the flag as 1 or 0. Example: a context hash c and
                // theme t give (c*31+t)*31 here, and int overflow simply wraps. context needs no
                // null check because the constructor rejects null.
                int hashCode = ((this.context.hashCode() * 31) + this.themeResId) * 31;
                boolean z = this.isCancelable;
                int i2 = z ? 1 : 0;
                int i5 = (hashCode + i2) * 31;
                Integer num = this.imageResId;
                int i6 = 0;
                int hashCode2 = (i5 + (num == null ? 0 : num.hashCode())) * 31;
                Integer num2 = this.titleResId;
                int hashCode3 = (hashCode2 + (num2 == null ? 0 : num2.hashCode())) * 31;
                String str = this.title;
                int hashCode4 = (hashCode3 + (str == null ? 0 : str.hashCode())) * 31;
                Integer num3 = this.messageResId;
                int hashCode5 = (hashCode4 + (num3 == null ? 0 : num3.hashCode())) * 31;
                String str2 = this.message;
                int hashCode6 = (hashCode5 + (str2 == null ? 0 : str2.hashCode())) * 31;
                CharSequence charSequence = this.messageCharSequence;
                int hashCode7 = (hashCode6 + (charSequence == null ? 0 : charSequence.hashCode())) * 31;
                Function1<? super CustomDialog, Unit> function1 = this.positiveButtonClickListener;
                int hashCode8 = (hashCode7 + (function1 == null ? 0 : function1.hashCode())) * 31;
                String str3 = this.positiveButtonText;
                int hashCode9 = (hashCode8 + (str3 == null ? 0 : str3.hashCode())) * 31;
                Integer num4 = this.positiveButtonTextResId;
                int hashCode10 = (hashCode9 + (num4 == null ? 0 : num4.hashCode())) * 31;
                Function1<? super CustomDialog, Unit> function12 = this.negativeButtonClickListener;
                int hashCode11 = (hashCode10 + (function12 == null ? 0 : function12.hashCode())) * 31;
                String str4 = this.negativeButtonText;
                int hashCode12 = (hashCode11 + (str4 == null ? 0 : str4.hashCode())) * 31;
                Integer num5 = this.negativeButtonTextResId;
                int hashCode13 = (hashCode12 + (num5 == null ? 0 : num5.hashCode())) * 31;
                EditTextData editTextData = this.editTextData;
                if (editTextData != null) {
                    i6 = editTextData.hashCode();
                }
                return hashCode13 + i6;
            }

            @NotNull
            @Override
            public String toString() {
                // Null fields print as null, and messageCharSequence prints through its toString,
                // so any styling is not shown.
                return "CustomDialogParams(context=" + this.context + ", themeResId=" + this.themeResId + ", isCancelable=" + this.isCancelable + ", imageResId=" + this.imageResId + ", titleResId=" + this.titleResId + ", title=" + ((Object) this.title) + ", messageResId=" + this.messageResId + ", message=" + ((Object) this.message) + ", messageCharSequence=" + ((Object) this.messageCharSequence) + ", positiveButtonClickListener=" + this.positiveButtonClickListener + ", positiveButtonText=" + ((Object) this.positiveButtonText) + ", positiveButtonTextResId=" + this.positiveButtonTextResId + ", negativeButtonClickListener=" + this.negativeButtonClickListener + ", negativeButtonText=" + ((Object) this.negativeButtonText) + ", negativeButtonTextResId=" + this.negativeButtonTextResId + ", editTextDataData=" + this.editTextData + ')';
            }
        }
    }

    /**
     * Immutable once built; any field may be null, and setEditTextData applies only the non-null
     * ones.
     */
    public static final class EditTextData {
        private final String text;

        private final String hintText;

        private final Integer inputType;

        private final Function2<CustomDialog, CharSequence, Unit> textChangeListener;

        /**
         * Private, so it is reached only through the marker constructor that
         * EditTextDataBuilder.build calls; it copies the builder's current values.
         */
        private EditTextData(EditTextDataBuilder textDataBuilder) {
            this(textDataBuilder.getText(), textDataBuilder.getHintText(), textDataBuilder.getInputType(), textDataBuilder.getTextChangeListener());
        }

        public EditTextData(String str, String str2, Integer num, Function2<? super CustomDialog, ? super CharSequence, Unit> textChangeListener) {
            this.text = str;
            this.hintText = str2;
            this.inputType = num;
            // An unchecked cast narrows the wildcard listener type to the exact type that
            // setEditTextData reads.
            this.textChangeListener = (Function2<CustomDialog, CharSequence, Unit>) textChangeListener;
        }

        public final String getHintText() {
            return this.hintText;
        }

        public final Integer getInputType() {
            return this.inputType;
        }

        public final String getText() {
            return this.text;
        }

        public final Function2<CustomDialog, CharSequence, Unit> getTextChangeListener() {
            return this.textChangeListener;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof EditTextData)) {
                return false;
            }
            EditTextData editTextData = (EditTextData) other;
            // All four fields must match, with two nulls counting as equal.
            return Intrinsics.areEqual(this.text, editTextData.text) && Intrinsics.areEqual(this.hintText, editTextData.hintText) && Intrinsics.areEqual(this.inputType, editTextData.inputType) && Intrinsics.areEqual(this.textChangeListener, editTextData.textChangeListener);
        }

        /**
         * Uses the same 31-based fold as CustomDialogParams.hashCode over text, hint, input type
         * and listener in that order. Example: all four null give 0*31, then 0*31, then 0*31, plus
         * 0, which is 0.
         */
        @Override
        public int hashCode() {
            String str = this.text;
            int i = 0;
            int hashCode = (str == null ? 0 : str.hashCode()) * 31;
            String str2 = this.hintText;
            int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
            Integer num = this.inputType;
            int hashCode3 = (hashCode2 + (num == null ? 0 : num.hashCode())) * 31;
            Function2<CustomDialog, CharSequence, Unit> function2 = this.textChangeListener;
            if (function2 != null) {
                i = function2.hashCode();
            }
            return hashCode3 + i;
        }

        @NotNull
        @Override
        public String toString() {
            return "EditTextData(text=" + ((Object) this.text) + ", hintText=" + ((Object) this.hintText) + ", inputType=" + this.inputType + ", textChangeListener=" + this.textChangeListener + ')';
        }

        /**
         * Delegates to the private builder constructor; build passes null as the marker.
         */
        public EditTextData(EditTextDataBuilder editTextDataBuilder, DefaultConstructorMarker defaultConstructorMarker) {
            this(editTextDataBuilder);
        }

        /**
         * A mutable accumulator whose setters return this for chaining. build copies the current
         * values into a new EditTextData, so later setter calls do not change data already built.
         */
        public static class EditTextDataBuilder {
            private String text;
            private String hintText;
            private Integer inputType;
            private Function2<? super CustomDialog, ? super CharSequence, Unit> textChangeListener;

            @NotNull
            public final EditTextDataBuilder setInputType(int inputType) {
                // Boxed so that an unset input type stays null and setEditTextData skips it.
                this.inputType = Integer.valueOf(inputType);
                return this;
            }

            @NotNull
            public final EditTextDataBuilder setTextChangeListener(@NotNull Function2<? super CustomDialog, ? super CharSequence, Unit> textChangeListener) {
                // Throws on a null listener and names it textWatcher in the message.
                Intrinsics.checkNotNullParameter(textChangeListener, "textWatcher");
                this.textChangeListener = textChangeListener;
                return this;
            }

            @NotNull
            public final EditTextData build() {
                // Each call returns a new instance, so one builder can produce several equal
                // EditTextData values.
                return new EditTextData(this, null);
            }

            public final String getText() {
                return this.text;
            }

            public final String getHintText() {
                return this.hintText;
            }

            public final Integer getInputType() {
                return this.inputType;
            }

            /**
             * An unchecked cast narrows the wildcard type for the EditTextData constructor chain.
             */
            public final Function2<CustomDialog, CharSequence, Unit> getTextChangeListener() {
                return (Function2<CustomDialog, CharSequence, Unit>) this.textChangeListener;
            }
        }

        /**
         * EditTextDataBuilder under the name OrderInfoDescriptionFragment builds with.
         */
        public static final class Builder extends EditTextDataBuilder {
        }
    }

    /**
     * The dialog's input field under the name DeliveryFragment uses: its Builder is an
     * EditTextDataBuilder, so it builds the EditTextData that Builder.setEditTextData shows.
     */
    public static final class InputView {
        /**
         * Never instantiated; InputView exists only to scope its nested Builder.
         */
        private InputView() {
        }

        /**
         * Adds nothing to EditTextDataBuilder, so its build returns a plain EditTextData.
         */
        public static final class Builder extends EditTextData.EditTextDataBuilder {
        }
    }
}

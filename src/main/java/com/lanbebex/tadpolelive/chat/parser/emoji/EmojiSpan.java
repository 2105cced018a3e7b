/*
 * Wraps an EmojiDrawable in an ImageSpan with ALIGN_BOTTOM, so the emoji's bottom lines up with
 * the bottom of the surrounding text line.
 */
package com.lanbebex.tadpolelive.chat.parser.emoji;

import android.text.style.ImageSpan;

/**
 * Shows an EmojiDrawable in place of its "/name" code.
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(EmojiDrawable drawable) {
        super(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}

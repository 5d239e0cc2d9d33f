package com.dalvolix.broker.estate.extends_

import android.content.Context
import android.graphics.Typeface
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dalvolix.broker.config.ClickMovementMethod
import com.dalvolix.broker.estate.bean.BaseBean
import com.dalvolix.broker.utils.TShow

// ---- toast and failure messages ----

fun Context.showToast(msg: CharSequence?) = TShow.show(this, msg)

@JvmName("showToastOf")
fun showToast(context: Context?, msg: CharSequence?) {
    context?.showToast(msg)
}

/**
 * The server's msg when a reply was parsed, otherwise a network message (the request failed, or
 * its body was no BaseBean).
 */
fun Context.getFailureMsg(result: String?, bean: BaseBean?): String = getFailureMsg(this, result, bean)

@JvmName("getFailureMsgOf")
fun getFailureMsg(context: Context?, result: String?, bean: BaseBean?): String =
        bean?.getMessage() ?: "网络连接失败，请稍后重试"

fun Context.showFailureToast(result: String?, bean: BaseBean?) = showToast(getFailureMsg(result, bean))

/** As showFailureToast, with msg where the reply carries no message or none came. */
fun Context.showFailureToast(result: String?, bean: BaseBean?, msg: String) = showToast(bean?.getMessage(msg) ?: msg)

@JvmName("showFailureToastOf")
fun showFailureToast(context: Context?, result: String?, bean: BaseBean?) {
    context?.showFailureToast(result, bean)
}

// ---- text checks ----

/** A view that is not there counts as empty. */
fun TextView?.isEmpty(): Boolean = this == null || text.toString().trim().isEmpty()

@JvmName("isEmptyOf")
fun isEmpty(view: TextView?): Boolean = view.isEmpty()

fun TextView.textEquals(other: TextView): Boolean = text.toString() == other.text.toString()

fun String.isAllNumber(): Boolean = isNotEmpty() && all { it in '0'..'9' }

// ---- lists kept as one comma-separated string ----

fun List<String>?.toStr(): String = this?.joinToString(",") ?: ""

@JvmName("toStrOf")
fun toStr(list: List<String>?): String = list.toStr()

/** Stores a list as one string; [toList] reads it back. */
fun List<String>?.split(): String = toStr()

fun String?.toList(): MutableList<String> =
        if (isNullOrBlank()) mutableListOf() else this!!.split(",").filter { it.isNotBlank() }.toMutableList()

@Suppress("UNCHECKED_CAST")
@JvmName("toTypedList")
fun <T> String?.toList(): MutableList<T> = toList() as MutableList<T>

/** Names joined by the enumeration comma, e.g. "张三、李四". */
fun List<String>.toStrStopSign(): String = joinToString("、")

// ---- spans ----

/** Shows head followed by value, value in the given colour. */
fun TextView.setColorText(head: String, value: String?, @ColorRes color: Int) {
    val v = value ?: ""
    val span = SpannableString(head + v)
    span.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), head.length, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = span
}

@JvmName("setColorTextOf")
fun setColorText(view: TextView, head: String, value: String?, @ColorRes color: Int) = view.setColorText(head, value, color)

/** Appends text in the given colour to what the view shows. */
fun TextView.appendColorText(append: String, @ColorRes color: Int) {
    val builder = SpannableStringBuilder(text)
    val start = builder.length
    builder.append(append)
    builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, color)), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text = builder
}

/** Colours each occurrence of match in the text shown; color is a colour value. */
fun TextView.matchingColor(match: String, color: Int) {
    text = colorMatches(text.toString(), match, color)
}

fun TextView.setMatchingColorText(text: String, match: String, color: Int) {
    this.text = colorMatches(text, match, color)
}

private fun colorMatches(text: String, match: String, color: Int): SpannableString {
    val span = SpannableString(text)
    if (match.isEmpty()) return span
    var index = text.indexOf(match)
    while (index >= 0) {
        span.setSpan(ForegroundColorSpan(color), index, index + match.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        index = text.indexOf(match, index + match.length)
    }
    return span
}

/** Shows text with the part sized by the dimension resource. */
fun TextView.setSizeText(text: String, sizePart: String, @DimenRes size: Int) {
    val span = SpannableString(text)
    val start = text.lastIndexOf(sizePart)
    if (sizePart.isNotEmpty() && start >= 0) {
        span.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(size)), start, start + sizePart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = span
}

/** Makes each key in text a coloured link; a tap hands the key to click. */
fun TextView.setClickText(@ColorRes color: Int, text: String, keys: Array<String>, click: (String) -> Unit) {
    val span = SpannableString(text)
    val linkColor = ContextCompat.getColor(context, color)
    for (key in keys) {
        val start = text.indexOf(key)
        if (start < 0) continue
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = click(key)
            override fun updateDrawState(ds: TextPaint) {
                ds.color = linkColor
                ds.isUnderlineText = false
            }
        }, start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = span
    movementMethod = ClickMovementMethod()
    highlightColor = android.graphics.Color.TRANSPARENT
}

fun TextView.setBold(bold: Boolean) {
    typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}

// ---- edit texts ----

/** Shows the input length in counter, through format such as "%s/200". */
fun EditText.lengthLinkage(counter: TextView, format: String) {
    counter.text = format.format(length())
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            counter.text = format.format(s.length)
        }
    })
}

@JvmName("lengthLinkageOf")
fun lengthLinkage(editText: EditText, counter: TextView, format: String) = editText.lengthLinkage(counter, format)

/**
 * Keeps the unit end (such as "楼") after whatever is typed, in the given colour, and the cursor
 * before it. An empty input stays empty. [clearSpan] reads the input without the unit.
 */
fun EditText.perpetualEnd(end: String, @ColorRes color: Int) {
    val endColor = ContextCompat.getColor(context, color)
    addTextChangedListener(object : TextWatcher {
        private var editing = false
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (editing) return
            editing = true
            val value = clearSpan(s)
            s.replace(0, s.length, value)
            if (value.isNotEmpty()) {
                s.append(end)
                s.setSpan(ForegroundColorSpan(endColor), value.length, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (selectionEnd > value.length) setSelection(value.length)
            }
            editing = false
        }
    })
    setOnTouchListener { v, event ->
        if (event.action == MotionEvent.ACTION_UP) v.post { if (selectionEnd > clearSpan().length) setSelection(clearSpan().length) }
        false
    }
}

@JvmName("perpetualEndOf")
fun perpetualEnd(editText: EditText, end: String, @ColorRes color: Int) = editText.perpetualEnd(end, color)

/** The text without the parts that [perpetualEnd] coloured. */
fun EditText.clearSpan(): String = clearSpan(text)

@JvmName("clearSpanOf")
fun clearSpan(editText: EditText): String = editText.clearSpan()

private fun clearSpan(text: CharSequence): String {
    val builder = SpannableStringBuilder(text)
    builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)
            .sortedByDescending { builder.getSpanStart(it) }
            .forEach { builder.delete(builder.getSpanStart(it), builder.getSpanEnd(it)) }
    return builder.toString()
}

/** A money input: digits with at most two decimals, "." alone becoming "0.". */
fun EditText.moneyStyle() {
    inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            val text = s.toString()
            if (text.startsWith(".")) {
                s.insert(0, "0")
                return
            }
            val dot = text.indexOf('.')
            if (dot >= 0 && text.length - dot - 1 > 2) s.delete(dot + 3, text.length)
        }
    })
}

fun EditText.passVisible(visible: Boolean) {
    transformationMethod = if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    setSelection(length())
}

/** Lets a multi-line input scroll its own text inside a NestedScrollView. */
fun EditText.setCanScrollVerticallyInNestedScrollView() {
    setOnTouchListener { v, event ->
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            v.parent.requestDisallowInterceptTouchEvent(event.action != MotionEvent.ACTION_UP && event.action != MotionEvent.ACTION_CANCEL)
        }
        false
    }
}

@JvmName("setCanScrollOf")
fun setCanScrollVerticallyInNestedScrollView(editText: EditText?) {
    editText?.setCanScrollVerticallyInNestedScrollView()
}

// ---- logs ----

fun Any.getLogTag(): String = "${javaClass.simpleName}@${hashCode()}"

@JvmName("getLogTagOf")
fun getLogTag(any: Any): String = any.getLogTag()

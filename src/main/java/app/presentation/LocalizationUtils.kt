/*
 * Localizes UI text by treating text that starts with "::" as a key. The rest of the text is
 * looked up in LocaleState.translations, then in defaultTranslations, and falls back to the raw
 * text. localizeViewTree walks a view hierarchy, localizing TextView hints and texts and ImageView
 * content descriptions, and keeps the original keys in view tags so later passes can resolve them
 * again. Other helpers turn HTML into Spanned, rewrite {n} placeholders, paint shimmer
 * placeholders, guard click handlers against re-entry and skip navigation to the screen already
 * shown.
 */
package app.presentation

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.cardview.widget.CardView

import app.state.LocalizationUtils.LocaleState
import app.logging.AppLogger

import com.bralevio.galatz.rc.R

import androidx.core.content.ContextCompat
import androidx.navigation.NavController

import java.util.regex.Pattern

object LocalizationUtils {

    /**
     * Null or empty input becomes an empty Spanned. From API 24 the compact HTML mode is used, and
     * older releases use the single-argument overload.
     */
    fun toSpanned(html: String?): Spanned {
        val safe = when {
            html.isNullOrEmpty() -> ""
            else -> html.toString()
        }
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(safe, Html.FROM_HTML_MODE_COMPACT)
            else -> Html.fromHtml(safe)
        }
    }

    /** Whether texts run right to left, as the localization state says. */
    val isRtl: Boolean
        get() = LocaleState.isRtl

    @JvmName("applyShimmerTextTo")
    fun applyShimmerText(view: TextView) = view.applyShimmerText()

    @JvmName("applyCardShimmerTo")
    fun applyCardShimmer(card: CardView) = card.applyCardShimmer()

    @JvmName("applyShimmerTo")
    fun applyShimmer(view: ImageView) = view.applyShimmer()

    fun navOnce(navController: NavController, directions: Int) = navigateOnce(navController, directions)

    /**
     * Text and background get the same color, so any text shows only as a solid block.
     */
    fun TextView.applyShimmerText() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.shimmer_color))
        setTextColor(ContextCompat.getColor(context, R.color.shimmer_color))
    }

    fun CardView.applyCardShimmer() {
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.shimmer_color))
    }

    /**
     * The image is cleared first so only the shimmer background is visible.
     */
    fun ImageView.applyShimmer() {
        setImageDrawable(null)
        setBackgroundColor(ContextCompat.getColor(context, R.color.shimmer_color))
    }

    /**
     * The resource string passes through localize, so a resource value that starts with "::" acts
     * as a translation key.
     */
    fun Context.getLocalizedString(@StringRes id: Int): String {
        return localize(resources.getString(id))
    }

    @JvmName("localizedString")
    fun getLocalizedString(context: Context, @StringRes id: Int): String = context.getLocalizedString(id)

    /**
     * Children are localized before their parent. A ViewGroup that is neither a TextView nor an
     * ImageView only recurses. Every TextView's gravity is replaced by RIGHT when the locale is
     * right to left and by LEFT otherwise.
     */
    @JvmStatic
    fun localizeViewTree(view: View?) {
        when {
            view == null -> {
                AppLogger.log("Could not localize content:  Got null.")

            }
            else -> {
                if (view is ViewGroup) {
                    for (i in 0 until view.childCount) {
                        localizeViewTree(view.getChildAt(i))
                    }
                }

                when (view) {
                    is TextView -> {
                        view.localizeTextView()
                        val gravity = when (LocaleState.isRtl) {
                            true -> Gravity.RIGHT
                            else -> Gravity.LEFT
                        }
                        view.gravity = gravity
                    }
                    is ImageView -> {
                        // Only a non-null content description is rewritten.
                        view.contentDescription?.let { view.contentDescription = localize(it) }
                    }
                }
            }
        }
    }

    /**
     * The matcher scans the original text once per placeholder, and each step replaces the first
     * {n} still left in result. Numbering follows the order of appearance, not the digits: "Hi
     * {1}, {0}" becomes "Hi %0$s, %1$s".
     */
    fun CharSequence.replacePlaceholders(): String{
        var result: CharSequence = this
        val pattern = Pattern.compile("\\{([0-9]+)\\}")
        val matcher = pattern.matcher(result)
        var index = 0
        while(matcher.find()){
            result = pattern.matcher(result).replaceFirst("%\\$index\\\$s")
            index++
        }
        return result.toString()
    }

    /**
     * The guard variable is created per call, so each view has its own. The finally block clears
     * it even if the listener throws.
     */
    fun setClickListener(view: View, listener: (View) -> Unit) {
        var clickedView: View? = null
        with(view) {
            setOnClickListener { clicked ->
                // ignore clicks that arrive while the previous one is still being handled
                if (clickedView == null) {
                    clickedView = clicked
                    try {
                        listener(clicked)
                    } finally {
                        clickedView = null
                    }
                }
            }
        }
    }

    /**
     * Hint and text go through the same steps. A key such as "::title" is stored in a tag and
     * resolved, for example to "Title". A later pass sees "Title", reads "::title" back from the
     * tag and resolves it again. If no translation exists, the key itself is shown.
     */
    fun TextView.localizeTextView(){
        // hint
        var hint: CharSequence? = this.hint
        if (!hint.isNullOrEmpty()) {
            hint = when {
                hint.startsWith("::") -> {
                    // put the key into the tag, so the view can be localized again later
                    setTag(R.string.hintTag, hint)
                    hint
                }
                else -> {
                    // take the key from the tag, if present
                    getTag(R.string.hintTag) as? String ?: hint
                }
            }
            val localized = localize(hint)
            // Only an empty translation makes the result empty, and in that case the hint is left
            // unchanged.
            if (localized.isNotEmpty()) {
                setHint(localized)
            }
        }

        // text
        var text: CharSequence? = this.text
        if (!text.isNullOrEmpty()) {
            text = when {
                text.startsWith("::") -> {
                    setTag(R.string.textTag, text)
                    text
                }
                else -> {
                    getTag(R.string.textTag) as? String ?: text
                }
            }
            val localized = localize(text)
            if (localized.isNotEmpty()) {
                setText(localized)
            }
        }

    }

    /**
     * Current translations win over defaults. For "::greeting" with only
     * defaultTranslations["greeting"] = "Hello", the result is "Hello". Text without the prefix
     * comes back unchanged.
     */
    fun localize(findValue: CharSequence): String {
        return when {
            findValue.startsWith("::") == true -> {
                val key = findValue.subSequence(2, findValue.length).toString()
                val value = LocaleState.defaultTranslations[key]
                LocaleState.translations[key] ?: value ?: findValue.toString()
            }
            else -> findValue.toString()
        }
    }

    /**
     * directions is an action id. If neither the current destination nor the graph knows it,
     * nothing happens.
     */
    @JvmStatic
    fun navigateOnce(navController: NavController, directions: Int) {
        val currentDestination = navController.currentDestination
        // Looks on the current destination first, then falls back to the graph.
        val theAction  = currentDestination?.getAction(directions) ?: navController.graph.getAction(directions)
        theAction?.let {
            // skip when the action would lead to the destination that is already shown
            if (navController.currentDestination?.id == theAction.destinationId) {
                return
            }
            // Exceptions from navigate are logged, not rethrown.
            return try {
                navController.navigate(directions, null)
            } catch (e: Exception) {
                AppLogger.log("Failed to navigation. Action was already triggered and only one action possible.", throwable = e)
            }
        }
    }
}

fun getLocalizedString(context: Context, @StringRes id: Int): String = LocalizationUtils.getLocalizedString(context, id)

/**
 * with(LocalizationUtils) brings the member extensions into scope for the top-level wrappers.
 */
fun replacePlaceholders(text: CharSequence): String = with(LocalizationUtils) { text.replacePlaceholders() }

fun localizeTextView(view: TextView) = with(LocalizationUtils) { view.localizeTextView() }

fun String?.toSpanned(): Spanned = LocalizationUtils.toSpanned(this)

fun CharSequence.localize(): String = LocalizationUtils.localize(this)

fun View.setClickListener(listener: (View) -> Unit) = LocalizationUtils.setClickListener(this, listener)

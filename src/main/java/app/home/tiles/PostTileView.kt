/*
 * Shows one post as a title, a date subtitle and an image. bindPost either draws a shimmer
 * placeholder, clearing text and image and painting all three views in the shimmer color, or fills
 * them from the post's model, reformatting its timestamp into a day-and-month label and loading
 * the image with Glide. The init block calls setupViews when the view is constructed, and
 * initViews looks up the three views that bindPost writes to.
 */
package app.home.tiles

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.ui.BaseCustomView
import app.util.DateFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.view.PostModelWrapper
import java.text.DateFormat
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale

class PostTileView(context: Context) : BaseCustomView(context, null, 0) {

    lateinit var title: TextView
    lateinit var subtitle: TextView
    lateinit var image: ImageView

    /**
     * Shimmer color while loading, transparent once real content is bound; the image background
     * shows wherever no picture covers it.
     */
    private fun setupBackgroundColor(@ColorInt color: Int) {
        title.setBackgroundColor(color)
        subtitle.setBackgroundColor(color)
        image.setBackgroundColor(color)
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_post_model, this, true)
        // Fills the parent's width and wraps its content height, replacing any layout params set
        // earlier.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        title = findViewById(R.id.postTitleTextView)
        subtitle = findViewById(R.id.postSubtitleTextView)
        image = findViewById(R.id.postImageVIew)
    }

    fun bindPost(post: PostModelWrapper) {
        when {
            // Placeholder state: text and image are cleared so a recycled view shows nothing of an
            // earlier post.
            post.isShimmerEnable -> {
                title.text = ""
                subtitle.text = ""
                image.setImageDrawable(null)
                setupBackgroundColor(ContextCompat.getColor(context, R.color.shimmer_color))
            }

            else -> {
                // The transparent background undoes any shimmer color left from an earlier
                // placeholder bind.
                post.model.let { model ->
                    setupBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                    title.text = model.title
                    val time = model.time
                    // The default locale gives the month names in the subtitle.
                    val locale = Locale.getDefault()
                    // Expects the server's date format (app.util.DateFormatter).
                    val inputFormat: DateFormat = DateFormatter().format
                    // Day number without a leading zero followed by the full month name, both in
                    // the default locale.
                    val outputFormat: Format = SimpleDateFormat("d MMMM", locale)

                    // A null time, a parse that returns null, or any thrown error all set null,
                    // which the TextView shows as empty text.
                    subtitle.text = if (time != null) {
                        try {
                            // A trailing "Z" marks UTC; turn it into an explicit offset before parsing
                            inputFormat.parse(time.replace("Z", "+00:00"))
                                ?.let { date -> outputFormat.format(date.time) }
                        } catch (e: Throwable) {
                            null
                        }
                    } else {
                        null
                    }

                    // A null or empty URL falls through to the clear below.
                    model.imageUrl.takeIf { url -> !url.isNullOrEmpty() }
                        ?.let { url ->
                            Glide.with(image)
                                .load(url)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(image)
                        }
                        // Without one, the recycled view's earlier image and its pending load are cleared.
                        ?: Glide.with(image).clear(image)
                }
            }
        }
    }

    /**
     * Runs with null attributes, since this view is only constructed from code with a Context.
     */
    init {
        setupViews(context, null)
    }
}

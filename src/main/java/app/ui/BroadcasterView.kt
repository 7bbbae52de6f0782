/*
 * Shows one broadcaster tile. The layout is inflated during construction, bind fills the name,
 * description and image from a tile model, and the heart icon toggles a local favorite flag before
 * calling onClick. The image card is made circular once it has been laid out, either at once or
 * through a one-shot layout listener. bind and loadImage depend on the lateinit views, which are
 * set only when the init block at the end of the class runs.
 */
package app.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import app.presentation.makeCircular
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.home.TileItemModel

class BroadcasterView(context: Context) : BaseCustomView(context, null, 0) {
    lateinit var broadcasterImage: ImageView
    lateinit var broadcasterDescription: TextView
    lateinit var broadcasterName: TextView
    lateinit var favoriteBroadcaster: ImageView
    lateinit var broadcasterImageCard: CardView
    /**
     * Set before initViews runs, as the views are found after the subclass's initializers; starts
     * unfavorited.
     */
    var favorite = false
    /**
     * Invoked on each favorite tap, after favorite and its icon have changed; the default does
     * nothing.
     */
    var onClick: () -> Unit = {}

    override fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_broadcaster_medium, this, true)
        broadcasterImage = findViewById(R.id.broadcasterImage)
        broadcasterDescription = findViewById(R.id.broadcaster_description)
        broadcasterName = findViewById(R.id.broadcasterName)
        favoriteBroadcaster = findViewById(R.id.favoriteBroadcaster)
        broadcasterImageCard = findViewById(R.id.broadcasterImageCard)

        favoriteBroadcaster.setOnClickListener {
            favorite = !favorite
            favoriteBroadcaster.setImageResource(if (favorite) R.drawable.ic_favorite_added else R.drawable.ic_favorite_not_added)
            // The page's listener is told after the icon has flipped.
            onClick()
        }

        // Round the image card now if it is already laid out, otherwise after its next layout
        if (ViewCompat.isLaidOut(broadcasterImageCard) && !broadcasterImageCard.isLayoutRequested) {
            makeCircular(broadcasterImageCard)
        } else {
            broadcasterImageCard.addOnLayoutChangeListener(BroadcasterLayoutListener(this))
        }
    }

    /**
     * Copies the title and description straight into the text views and passes the image URL on to
     * loadImage.
     */
    fun bind(model: TileItemModel) {
        broadcasterName.text = model.title
        broadcasterDescription.text = model.tileDescription
        loadImage(model.imageUrl)
    }

    fun loadImage(url: String?) {
        // A null or empty URL shows the launcher icon directly. Otherwise Glide shows that icon
        // while loading and on failure, and caches the fetched source data on disk.
        if (!url.isNullOrEmpty()) {
            broadcasterImage.visibility = View.VISIBLE
            Glide.with(broadcasterImage)
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(broadcasterImage)
        } else {
            broadcasterImage.setImageResource(R.mipmap.ic_launcher)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Kept last in the class body so favorite and onClick are initialized before setupViews
     * inflates and wires the views.
     */
    init {
        setupViews(context, null)
    }
}

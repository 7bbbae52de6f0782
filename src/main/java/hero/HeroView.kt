/*
 * Custom view that shows a station's on-air hero card: an image, title, subtitle, last-played
 * strip, play button and optional station switcher. initViews inflates the layout, stores the
 * child views in the lateinit fields, and wires clicks and the switcher to small listener classes
 * that call back into heroClickListener. bind and the private setup methods then fill these views,
 * and loadImage feeds the broadcaster image through Glide.
 */
package hero

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import listeners.HeroClickListener
import app.fragments.DispatchClickListener
import app.model.HeroType
import app.presentation.LocalizationUtils
import app.ui.BaseCustomView
import com.bumptech.glide.Glide
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.pojomodel.BaseRefreshModel
import com.bralevio.v3.rc.pojomodel.home.HeroViewShows
import com.bralevio.v3.rc.pojomodel.home.HomeViewItem
import com.bralevio.v3.rc.pojomodel.show.ShowModel
import com.bralevio.v3.rc.pojomodel.song.PlayingSongModel
import com.bralevio.v3.rc.view.LastPlayedView
import com.bralevio.v3.rc.view.PlayButtonView
import com.bralevio.v3.rc.view.StationSwitcher
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HeroView(context: Context) : BaseCustomView(context, null, 0) {

    companion object {
        const val DEFAULT_STYLE = 0

        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in initViews; reading any of these before it runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var broadcasterImage: ImageView
    lateinit var imageBroadcast: ImageView
    lateinit var playPauseBroadcaster: PlayButtonView
    lateinit var heroTitle: TextView
    lateinit var heroSubtitle: TextView
    lateinit var lastPlayedView: LastPlayedView
    /**
     * Every use is null-safe, so a layout without R.id.stationSwitcher leaves this null and the
     * switcher steps are skipped.
     */
    var stationSwitcher: StationSwitcher? = null
    @JvmField
    var heroClickListener: HeroClickListener? = null
    /**
     * Taken from the styled attribute in initViews and forced to true by enableCompact.
     */
    var compact = false

    /**
     * Only initViews assigns it; outside code can read it but not replace it.
     */
    lateinit var broadcastName: TextView
        private set
    /**
     * Decides which setup method fills the card: setupWithShow acts only for SHOW and
     * setupWithSongs only for SONG. HeroStateListener changes it from the switcher's state.
     */
    var heroType: HeroType = HeroType.SHOW

    /**
     * A null show or model leaves lastPlayedView as it was.
     */
    private fun setupLastPlayedShow(show: ShowModel.Show?) {
        show?.let { lastPlayedView.bindModel(show) }
    }

    private fun setupLastPlayedSong(model: BaseRefreshModel?) {
        model?.let { lastPlayedView.bindModel(model) }
    }

    private fun setupWithImageOnly(imageUrl: String) {
        loadImage(imageUrl)
    }

    /**
     * The last-played strip is updated first. If currentShow or its show is null, the image, title
     * and subtitle keep their earlier content.
     */
    private fun setupWithShow(shows: HeroViewShows) {
        if (heroType == HeroType.SHOW) {
            setupLastPlayedShow(shows.recentShow)
            shows.currentShow?.show?.let {
                // orEmpty turns a null URL into an empty string, which loadImage skips.
                loadImage(it.imageUrl.orEmpty())
                heroTitle.setText(it.name)
                heroSubtitle.setText(it.summary)
            }
        }
    }

    /**
     * A null current song leaves the image and texts unchanged, but the previous song still goes
     * to lastPlayedView.
     */
    private fun setupWithSongs(model: PlayingSongModel) {
        if (heroType == HeroType.SONG) {
            model.getCurrentSong()?.let { song ->
                loadImage(song.imageUrl.orEmpty())
                heroTitle.setText(song.title)
                heroSubtitle.setText(song.artist)
            }
            setupLastPlayedSong(model.getPreviousSong())
        }
    }

    override fun initViews(context: Context, attrs: AttributeSet?) {
        // Index 0 is the first attribute of R.styleable.HeroView, and getBoolean falls back to
        // false when it is absent. recycle frees the TypedArray, so it must come after the read.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HeroView)
        compact = ta.getBoolean(0, false)
        ta.recycle()
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the layout's views go under this view, and the
        // findViewById calls below rely on that.
        inflater.inflate(R.layout.layout_hero_view, this, true)
        broadcastName = findViewById(R.id.broadcastName)
        broadcasterImage = findViewById(R.id.broadcastImage)
        imageBroadcast = findViewById(R.id.imageBroadcast)
        playPauseBroadcaster = findViewById(R.id.playPauseBroadcast)
        heroTitle = findViewById(R.id.heroTitle)
        heroSubtitle = findViewById(R.id.heroSubTitle)
        lastPlayedView = findViewById(R.id.lastPlayerView)
        stationSwitcher = findViewById(R.id.stationSwitcher)
        // Every click reads heroClickListener when it happens, so the listener may be set later.
        val infoClick = HeroInfoClick(this)
        playPauseBroadcaster.setListener(HeroPlayClick(this))
        imageBroadcast.setOnClickListener { infoClick() }
        broadcasterImage.setOnClickListener(DispatchClickListener(1, this))
        stationSwitcher?.stateListener = HeroStateListener(this)
        // HeroLayoutListener rounds the play button on its first layout change, after its bounds
        // are set.
        playPauseBroadcaster.addOnLayoutChangeListener(HeroLayoutListener(this))
    }

    /**
     * Shows the item: the station's name, the show or song on air, what played last, and the
     * switch on the item's side.
     */
    fun bind(item: HomeViewItem.Hero) {
        // A null stationConfig or stationName gives an empty broadcaster name.
        broadcastName.text = item.stationConfig?.stationName.orEmpty()
        heroTitle.text = item.title
        heroSubtitle.text = item.subtitle
        // An empty imageUrl keeps the image shown before, because loadImage skips it.
        loadImage(item.imageUrl)
        lastPlayedView.setupWithShow(item)
        stationSwitcher?.state = item.switcherState
    }

    /**
     * Turns the hero into a loading placeholder: its texts and image take the shimmer colour.
     */
    fun enableCompact() {
        compact = true
        LocalizationUtils.applyShimmerText(broadcastName)
        LocalizationUtils.applyShimmerText(heroTitle)
        LocalizationUtils.applyShimmerText(heroSubtitle)
        LocalizationUtils.applyShimmer(broadcasterImage)
    }

    /**
     * Glide.with(broadcasterImage) ties the request to that view's lifecycle, and into() on the
     * same view cancels an earlier pending load. DATA caches the downloaded original on disk, not
     * the resized result.
     */
    fun loadImage(imageUrl: String) {
        if (imageUrl.isNotEmpty()) {
            Glide.with(broadcasterImage)
                .load(imageUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(broadcasterImage)
        }
    }

    /**
     * Declared after every property, so their initial values are already set when setupViews runs
     * with a null AttributeSet.
     */
    init {
        setupViews(context, null)
    }
}

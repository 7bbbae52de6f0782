/*
 * Colours URLs, hashtags, mentions and cashtags in text passed to setText, unless
 * suppressFormatting is set or the text is empty. Four regex passes from TextPatterns each collect
 * TextEntity ranges into one list. A cheap character pre-check skips a pass when its marker
 * character is absent. The list is sorted with EntityStartComparator and overlapping entities are
 * dropped. Each survivor gets a custom_gray_light ForegroundColorSpan on a SpannableStringBuilder
 * copy of the text before it reaches the normal TextView setText.
 */
package com.bralevio.v3.rc.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.bralevio.galatz.rc.R
import textentities.EntityStartComparator
import textentities.TextEntity
import textentities.TextPatterns
import java.util.Collections

/**
 * context!! throws if a null context is passed.
 */
class TwitterTextView(context: Context?, attrs: AttributeSet?) : AppCompatTextView(context!!, attrs, 0) {
    /**
     * When true, setText passes text through unchanged; the flag only affects later setText calls,
     * not text already shown.
     */
    var suppressFormatting = false

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        val linktexts: String

        var ranges: MutableList<TextEntity>
        // Empty text goes straight through, so no scanning or span work is done.
        if(suppressFormatting || TextUtils.isEmpty(text)) {
            super.setText(text, type)
        } else {
            linktexts = text.toString()
            ranges = ArrayList()

            val urlEntities: List<TextEntity>
            // The URL pass runs only when the text contains a dot; text without one gets no URL
            // entities.
            if (linktexts.isNotEmpty() && linktexts.indexOf('.') != -1) {
                val found = ArrayList<TextEntity>()
                val matcher = TextPatterns.URL.matcher(linktexts)
                while (matcher.find()) {
                    // URLs without a protocol are skipped when the preceding text rules them out
                    if (matcher.group(4) == null && TextPatterns.URL_INVALID_PRECEDING.matcher(matcher.group(2)).matches()) {
                        continue
                    }
                    // The entity covers group 3 only, so characters matched by the surrounding
                    // groups stay uncoloured.
                    var url = matcher.group(3)
                    val start = matcher.start(3)
                    var end = matcher.end(3)
                    // If a short-URL form is found inside the match, the entity is cut to it. For
                    // example, a match starting at 10 whose short form is 15 chars gets end 25.
                    val shortMatcher = TextPatterns.SHORT_URL.matcher(url)
                    if (shortMatcher.find()) {
                        url = shortMatcher.group()
                        end = url.length + start
                    }
                    found.add(TextEntity(start, end, url, 1))
                }
                urlEntities = found
            } else {
                urlEntities = Collections.emptyList()
            }
            ranges.addAll(urlEntities)

            val hashtagEntities: List<TextEntity>
            if (linktexts.isNotEmpty()) {
                var hasHashSign = false
                for (c in linktexts.toCharArray()) {
                    if (c == '#' || c == '\uff03') {
                        hasHashSign = true
                        break
                    }
                }
                if (!hasHashSign) {
                    hashtagEntities = Collections.emptyList()
                } else {
                    val found = ArrayList<TextEntity>()
                    val matcher = TextPatterns.HASHTAG.matcher(linktexts)
                    while (matcher.find()) {
                        // A hashtag is kept only if HASHTAG_END finds nothing in the whole
                        // remainder of the text after it.
                        val rest = linktexts.substring(matcher.end())
                        if (!TextPatterns.HASHTAG_END.matcher(rest).find()) {
                            found.add(TextEntity(matcher, 2))
                        }
                    }
                    hashtagEntities = found
                }
            } else {
                hashtagEntities = Collections.emptyList()
            }
            ranges.addAll(hashtagEntities)

            val mentionEntities: List<TextEntity>
            if (linktexts.isNotEmpty()) {
                var hasAtSign = false
                for (c in linktexts.toCharArray()) {
                    if (c == '@' || c == '\uff20') {
                        hasAtSign = true
                        break
                    }
                }
                if (!hasAtSign) {
                    mentionEntities = Collections.emptyList()
                } else {
                    val found = ArrayList<TextEntity>()
                    val matcher = TextPatterns.MENTION.matcher(linktexts)
                    while (matcher.find()) {
                        val rest = linktexts.substring(matcher.end())
                        if (!TextPatterns.MENTION_END.matcher(rest).find()) {
                            // Without group 4 the whole match becomes the entity. With it, the
                            // range runs from one char before group 3 to the end of group 4, while
                            // the stored value is group 3 alone.
                            if (matcher.group(4) == null) {
                                found.add(TextEntity(matcher, 3))
                            } else {
                                val start = matcher.start(3) - 1
                                val end = matcher.end(4)
                                val value = matcher.group(3)
                                matcher.group(4)
                                found.add(TextEntity(start, end, value, 3, 0))
                            }
                        }
                    }
                    mentionEntities = found
                }
            } else {
                mentionEntities = Collections.emptyList()
            }
            ranges.addAll(mentionEntities)

            val cashtagEntities: List<TextEntity>
            if (linktexts.isNotEmpty()) {
                // Cashtags need a literal '$', and unlike hashtags and mentions, no end pattern
                // filters the matches.
                if (linktexts.indexOf('$') == -1) {
                    cashtagEntities = Collections.emptyList()
                } else {
                    val found = ArrayList<TextEntity>()
                    val matcher = TextPatterns.CASHTAG.matcher(linktexts)
                    while (matcher.find()) {
                        found.add(TextEntity(matcher, 4))
                    }
                    cashtagEntities = found
                }
            } else {
                cashtagEntities = Collections.emptyList()
            }
            ranges.addAll(cashtagEntities)

            Collections.sort(ranges, EntityStartComparator())
            // Drop entities that overlap the last kept one
            if(!ranges.isEmpty()) {
                val mit = ranges.iterator()
                var last = mit.next()
                while(mit.hasNext()) {
                    val current = mit.next()
                    if(last.end > current.start) {
                        mit.remove()
                    } else {
                        last = current
                    }
                }
            }
            val builder = SpannableStringBuilder(text)
            val it = ranges.iterator()
            while(it.hasNext()) {
                val child = it.next()
                // A new span object is made per entity because setSpan with an already attached
                // span moves it instead of adding a second range.
                val color = ForegroundColorSpan(resources.getColor(R.color.custom_gray_light))
                builder.setSpan(color, child.start, child.end, 18)
            }
            // The styled builder goes to the superclass, not back through this override, so the
            // formatting isn't applied a second time.
            super.setText(builder, type)
        }
    }
}

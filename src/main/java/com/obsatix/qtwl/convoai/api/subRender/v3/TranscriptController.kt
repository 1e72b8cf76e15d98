package com.obsatix.qtwl.convoai.api.subRender.v3

import com.obsatix.qtwl.convoai.api.ConversationalAIUtils
import com.obsatix.qtwl.convoai.api.Transcript
import com.obsatix.qtwl.convoai.api.TranscriptRenderMode

/**
 * Controls transcript rendering with different modes.
 */
class TranscriptController(
    private var renderMode: TranscriptRenderMode = TranscriptRenderMode.FULL
) {
    private var currentTranscript: Transcript? = null
    private val transcriptBuffer = StringBuilder()
    private val transcriptHistory = mutableListOf<Transcript>()

    /**
     * Update render mode.
     * @param mode New render mode
     */
    fun updateRenderMode(mode: TranscriptRenderMode) {
        renderMode = mode
        ConversationalAIUtils.logDebug("Transcript render mode updated to: $mode")
    }

    /**
     * Process new transcript based on render mode.
     * @param transcript New transcript
     * @return Processed transcript for display
     */
    fun processTranscript(transcript: Transcript): Transcript {
        // Every transcript is recorded, whatever the mode, so the history and statistics cover
        // both modes.
        transcriptHistory.add(transcript)

        return when (renderMode) {
            TranscriptRenderMode.FULL -> {
                // Accumulate all transcripts
                if (!transcript.isFinal) {
                    // A later partial replaces the earlier one instead of adding to it, so only
                    // the newest interim result is ever shown.
                    currentTranscript = transcript
                } else {
                    // Final texts are appended with no separator between them. Only the pending
                    // partial text is set off by a space in getFullText.
                    transcriptBuffer.append(transcript.text)
                    // The partial is dropped once its final arrives, so the same text is not shown
                    // twice.
                    currentTranscript = null
                }
                // The returned copy keeps this transcript's fields but replaces its text with
                // every final text so far, followed by the current partial text. For example,
                // finals "Hi" and "there", then partial "how", give "Hithere how".
                transcript.copy(text = getFullText())
            }
            TranscriptRenderMode.INCREMENTAL -> {
                // Only show current transcript
                transcript
            }
        }
    }

    /**
     * Get full transcript text.
     * @return Complete transcript
     */
    fun getFullText(): String {
        // A fresh builder is used so that reading the text never changes the stored buffer.
        val builder = StringBuilder(transcriptBuffer.toString())
        currentTranscript?.let {
            // The space is added only when some final text already exists, so a lone partial has
            // no leading blank.
            if (builder.isNotEmpty()) {
                builder.append(" ")
            }
            builder.append(it.text)
        }
        return builder.toString()
    }

    /**
     * Get transcript history.
     * @return List of all transcripts
     */
    fun getTranscriptHistory(): List<Transcript> {
        // A copy is returned so callers cannot change the internal history.
        return transcriptHistory.toList()
    }

    /**
     * Clear transcript buffer.
     */
    fun clear() {
        // This resets the final text, the partial text and the history together, so the statistics
        // start again from zero.
        transcriptBuffer.clear()
        transcriptHistory.clear()
        currentTranscript = null
        ConversationalAIUtils.logDebug("Transcript controller cleared")
    }

    /**
     * Get last N transcripts.
     * @param count Number of transcripts to retrieve
     * @return List of recent transcripts
     */
    fun getLastTranscripts(count: Int): List<Transcript> {
        return when {
            // A count at or above the history size returns the whole history.
            transcriptHistory.size <= count -> transcriptHistory.toList()
            else -> transcriptHistory.subList(
                transcriptHistory.size - count,
                transcriptHistory.size
            ).toList()
        }
    }

    /**
     * Get statistics about transcripts.
     * @return Statistics data class
     */
    fun getStatistics(): TranscriptStatistics {
        var totalWords = 0
        transcriptHistory.forEach { totalWords += it.words.size }

        return TranscriptStatistics(
            totalTranscripts = transcriptHistory.size,
            finalTranscripts = transcriptHistory.count { it.isFinal },
            totalWords = totalWords,
            totalCharacters = getFullText().length
        )
    }
}

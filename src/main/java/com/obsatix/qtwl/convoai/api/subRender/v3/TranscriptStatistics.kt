package com.obsatix.qtwl.convoai.api.subRender.v3

/**
 * Statistics about transcripts.
 */
data class TranscriptStatistics(
    val totalTranscripts: Int,
    val finalTranscripts: Int,
    val totalWords: Int,
    val totalCharacters: Int
)

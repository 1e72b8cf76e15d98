package com.obsatix.qtwl.convoai.api

/**
 * Represents a single word with timing information.
 */
data class Word(
    val text: String,
    val duration: Int,
    val isFinal: Boolean,
    val startTime: Long
)

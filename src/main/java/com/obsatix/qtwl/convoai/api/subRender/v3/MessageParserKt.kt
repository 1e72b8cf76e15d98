/*
 * Holds the single Gson parser that every MessageParser parse method reads JSON with.
 */
package com.obsatix.qtwl.convoai.api.subRender.v3

import com.google.gson.JsonParser

internal val jsonParser = JsonParser()

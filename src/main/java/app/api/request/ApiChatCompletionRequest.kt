/*
 * Carries a chat completion request body for Gson, sending the message history, model name,
 * sampling temperature, tool list and tool choice string under their snake_case JSON keys.
 */
package app.api.request

import com.google.gson.annotations.SerializedName

/**
 * Messages and tools are typed List<Any>, so each element's JSON shape comes from whatever object
 * the caller puts in.
 */
data class ApiChatCompletionRequest(@SerializedName("messages") private var messages: List<Any>,
                                    @SerializedName("model") private var model: String,
                                    @SerializedName("temperature") private var temperature: Float,
                                    @SerializedName("tools") private var tools: List<Any>,
                                    @SerializedName("tool_choice") private var toolChoice: String)

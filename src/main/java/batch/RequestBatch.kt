/*
 * Holds an ordered, mutable list of requests as a java.util.AbstractList, with a process-wide
 * numeric id, an optional handler and completion callbacks. Index reads and writes go to a private
 * ArrayList. Search and removal by element use the inherited AbstractList and AbstractCollection
 * code, which walks the list through get, size and its iterator. Request infos and details are
 * built by Request from the batch on every read.
 */
package batch

import android.os.Handler
import java.util.AbstractList
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class RequestBatch : AbstractList<Request> {
  private var tag: String? = null
  private var handler: Handler? = null
  private var callbacks: MutableList<RequestBatch.Callback> = ArrayList()
  private val id: String
  private var requests: MutableList<Request>
  private var progress: Int = 0

  val requestInfos: List<RequestInfo>
    get() = this.buildRequestInfos()

  val details: RequestDetails
    get() = this.buildDetails()

  /**
   * Copies the given requests into a new ArrayList, so later changes to the caller's collection do
   * not reach the batch.
   */
  constructor(requests: Collection<Request>) {
    // The shared counter gives each batch a distinct id; the first batch created gets "1".
    this.id = idCounter.incrementAndGet().toString()
    this.requests = ArrayList<Request>(requests)
  }

  constructor(vararg requests: Request) {
    this.id = idCounter.incrementAndGet().toString()
    this.requests = ArrayList<Request>(requests.asList())
  }

  fun getTag(): String? {
    return this.tag
  }

  fun getHandler(): Handler? {
    return this.handler
  }

  /**
   * Returns the backing list itself, typed read-only, so it reflects later additions.
   */
  fun getCallbacks(): List<RequestBatch.Callback> {
    return this.callbacks
  }

  fun getId(): String {
    return this.id
  }

  fun getRequests(): List<Request> {
    return this.requests
  }

  val requestCount: Int
    get() = this.requests.size

  fun getProgress(): Int {
    return this.progress
  }

  override operator fun get(index: Int): Request {
    return this.requests[index]
  }

  fun lastIndexOfRequest(element: Request?): Int {
    // Calls the inherited search directly, since the lastIndexOf override leads back here and
    // would otherwise loop.
    return super.lastIndexOf(element)
  }

  fun removeRequest(element: Request?): Boolean {
    // The inherited remove walks the iterator, whose removal calls removeAt and so this backing
    // list.
    return super.remove(element)
  }

  fun removeRequestAt(index: Int): Request {
    return this.requests.removeAt(index)
  }

  fun setHandler(handler: Handler?) {
    this.handler = handler
  }

  override fun clear() {
    this.requests.clear()
  }

  override operator fun contains(element: Request?): Boolean {
    return this.containsRequest(element)
  }

  override fun add(index: Int, element: Request) {
    this.requests.add(index, element)
  }

  override fun add(element: Request): Boolean {
    return this.requests.add(element)
  }

  fun addCallback(callback: RequestBatch.Callback) {
    // Adding a callback that is already present, by equals, has no effect.
    if (!this.callbacks.contains(callback)) {
      this.callbacks.add(callback)
    }
  }

  fun containsRequest(element: Request?): Boolean {
    return super.contains(element)
  }

  fun indexOfRequest(element: Request?): Int {
    return super.indexOf(element)
  }

  override fun indexOf(element: Request?): Int {
    return this.indexOfRequest(element)
  }

  private fun buildRequestInfos(): List<RequestInfo> {
    return Request.buildRequestInfos(this)
  }

  override fun lastIndexOf(element: Request?): Int {
    return this.lastIndexOfRequest(element)
  }

  private fun buildDetails(): RequestDetails {
    return Request.buildDetails(this)
  }

  override fun remove(element: Request?): Boolean {
    return this.removeRequest(element)
  }

  override fun removeAt(index: Int): Request {
    return this.removeRequestAt(index)
  }

  override operator fun set(index: Int, element: Request): Request {
    return this.requests.set(index, element)
  }

  override val size: Int
    get() = this.requestCount

  interface Callback {
    fun onCompleted(batch: RequestBatch)
  }

  interface ProgressCallback : Callback {
    fun onProgress(batch: RequestBatch, current: Long, total: Long)
  }

  companion object {
    private val idCounter: AtomicInteger = AtomicInteger()
  }
}

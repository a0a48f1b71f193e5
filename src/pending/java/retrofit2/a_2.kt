/*
 * Runs an invocation through a stored request factory, call factory and response converter, then
 * lets a subclass turn the resulting call into the return value. a wraps these with the arguments
 * into a p_2 and hands it to c. a_3 returns the adapter's result directly, while b_2 and c_2 treat
 * the last argument as a coroutine continuation and route failures to KotlinExtensions.c.
 */
package retrofit2

import Ek.B_2
import Ek.d_2
import Ek.e_2
import Ek.h_2
import Ek.o_2
import Ek.p_2
import Ek.x_2
import Rj.i_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import okhttp3.ResponseBody

abstract class a_2<ResponseT, ReturnT>(
  requestFactory: x_2,
  callFactory: okhttp3.c_2.a_2,
  responseConverter: h_2<ResponseBody, ResponseT>,
) : B_2<ReturnT>() {
  @JvmField val a: x_2 = requestFactory
  @JvmField val b: okhttp3.c_2.a_2 = callFactory
  @JvmField val c: h_2<ResponseBody, ResponseT> = responseConverter

  final override fun a(args: Array<out Any?>, method: Any?): ReturnT {
    return c(p_2(a, method, args, b, c), args)
  }

  /**
   * Subclasses decide the return value; the args array is passed through untouched so the
   * suspending variants can reach their continuation.
   */
  abstract fun c(call: p_2<ResponseT>, args: Array<out Any?>): ReturnT

  class b_2<ResponseT>(
    requestFactory: x_2,
    callFactory: okhttp3.c_2.a_2,
    responseConverter: h_2<ResponseBody, ResponseT>,
    callAdapter: e_2<ResponseT, d_2<ResponseT>>,
    isUnitBody: Boolean,
  ) : a_2<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
    @JvmField val d: e_2<ResponseT, d_2<ResponseT>> = callAdapter
    @JvmField val e: Boolean = isUnitBody

    override fun c(call: p_2<ResponseT>, args: Array<out Any?>): Any? {
      val call = d.a(call)
      @Suppress("UNCHECKED_CAST")
      val continuation = args.last() as Continuation<ResponseT>

      // The isUnitBody flag picks KotlinExtensions.b, with the call cast to a Unit body, over
      // KotlinExtensions.a.
      return try {
        @Suppress("UNCHECKED_CAST")
        if (e) KotlinExtensions.b(call as d_2<Unit?>, continuation) else KotlinExtensions.a(call, continuation)
      } catch (e: VirtualMachineError) {
        throw e
      } catch (e: ThreadDeath) {
        throw e
      } catch (e: LinkageError) {
        throw e
      } catch (e: Throwable) {
        KotlinExtensions.c(continuation, e)
      }
    }
  }

  class c_2<ResponseT>(
    requestFactory: x_2,
    callFactory: okhttp3.c_2.a_2,
    responseConverter: h_2<ResponseBody, ResponseT>,
    callAdapter: e_2<ResponseT, d_2<ResponseT>>,
  ) : a_2<ResponseT, Any?>(requestFactory, callFactory, responseConverter) {
    @JvmField val d: e_2<ResponseT, d_2<ResponseT>> = callAdapter

    override fun c(call: p_2<ResponseT>, args: Array<out Any?>): Any? {
      val call = d.a(call)
      @Suppress("UNCHECKED_CAST")
      val continuation = args.last() as Continuation<Any?>

      return try {
        // Suspends until the enqueued call reports back; the call is cancelled with the coroutine.
        val pending = i_2<Any?>(1, continuation.intercepted())
        pending.r()
        pending.u(`KotlinExtensions$awaitResponse$2$1`(call))
        call.E(o_2(pending))
        pending.p()
      } catch (e: Exception) {
        KotlinExtensions.c(continuation, e)
      }
    }
  }

  class a_3<ResponseT, ReturnT>(
    requestFactory: x_2,
    callFactory: okhttp3.c_2.a_2,
    responseConverter: h_2<ResponseBody, ResponseT>,
    callAdapter: e_2<ResponseT, ReturnT>,
  ) : a_2<ResponseT, ReturnT>(requestFactory, callFactory, responseConverter) {
    @JvmField val d: e_2<ResponseT, ReturnT> = callAdapter

    override fun c(call: p_2<ResponseT>, args: Array<out Any?>): ReturnT {
      return d.a(call)
    }
  }
}

package app.compose

import N.l_2
import hb.i_2
import hb.j_2
import hb.k_2
import hb.n_2
import hb.o_2
import hb.p_2
import hb.q_2
import hb.r_2
import hb.s_2
import hb.t_2

/**
 * Lambda type covering every arity: leading arguments, then the composer and one or two Int parameters.
 */
interface ComposableFunctionType : Function2<l_2, Int, Any>,
    n_2<Any?, l_2, Int, Any>,
    o_2<Any?, Any?, l_2, Int, Any>,
    p_2<Any?, Any?, Any?, l_2, Int, Any>,
    q_2<Any?, Any?, Any?, Any?, l_2, Int, Any>,
    r_2<Any?, Any?, Any?, Any?, Any?, l_2, Int, Any>,
    s_2<Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Any>,
    t_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Any>,
    hb.a_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Any>,
    hb.b_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Any>,
    hb.d_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    hb.e_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    hb.f_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    hb.g_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    hb.h_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    i_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    j_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    k_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>,
    hb.l_2<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, l_2, Int, Int, Any>

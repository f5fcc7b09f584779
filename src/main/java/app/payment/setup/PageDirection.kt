package app.payment.setup

/** Which way the setup tutorial's banner pager last moved; a banner plays its animation only going forward. */
enum class PageDirection {
    NEXT, PREVIOUS;

    /** The pager that hosts the banner pages. */
    interface TutorialHost {
        fun getPageDirection(): PageDirection
    }
}

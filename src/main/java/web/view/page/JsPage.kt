package web.view.page

/**
 * The page that the script drives. Each call answers whether it was done.
 */
interface JsPage {
    fun requestOrientation(pageOrientation: Int, landscape: Boolean): Boolean

    fun setBackButtonVisibility(visibility: Int): Boolean
}

// Stand-in for the base library's title bar: only its left button types are used here.
package com.appmysite.baselibrary.titlebar

class AMSTitleBar {
    enum class LeftButtonType { BACK }
}

package ui

/** Screens that implement this hide the bottom navigation while on top. */
interface BottomNavVisibility

package com.ixlevio.taltazo_new.model

/** "show_buy_button" or "hide_buy_button". */
class ShowHideBuyButtonEvent(val message: String)

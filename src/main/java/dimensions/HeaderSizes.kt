package dimensions

/** Horizontal paddings of the header buttons, in dp (the buttons convert them with `.dp`). */
object HeaderSizes {
    const val balanceStart = 8
    const val newBalanceHorizontal = 8
    const val depositHorizontal = 16
}

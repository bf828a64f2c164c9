/*
 * Defines room counts from 1.0 to 8.5 in half-room steps, declared in ascending order so ordinal
 * comparison follows the room count.
 */
package ch.pelsavio.whitel.compose.myhouse.models

enum class Rooms {
    r1_0,
    r1_5,
    r2_0,
    r2_5,
    r3_0,
    r3_5,
    r4_0,
    r4_5,
    r5_0,
    r5_5,
    r6_0,
    r6_5,
    r7_0,
    r7_5,
    r8_0,
    r8_5;

    /**
     * Printing or interpolating a value yields its label, for example r3_5 gives "3.5".
     */
    override fun toString(): String = getDescription()

    /**
     * The when covers every constant, so a new constant without a branch fails to compile, and
     * branch order has no effect.
     */
    fun getDescription(): String = when(this) {
        Rooms.r1_0 -> "1.0"
        Rooms.r1_5 -> "1.5"
        Rooms.r2_5 -> "2.5"
        Rooms.r3_0 -> "3.0"
        Rooms.r2_0 -> "2.0"
        Rooms.r3_5 -> "3.5"
        Rooms.r4_0 -> "4.0"
        Rooms.r4_5 -> "4.5"
        Rooms.r5_0 -> "5.0"
        Rooms.r5_5 -> "5.5"
        Rooms.r6_0 -> "6.0"
        Rooms.r6_5 -> "6.5"
        Rooms.r7_0 -> "7.0"
        Rooms.r7_5 -> "7.5"
        Rooms.r8_0 -> "8.0"
        Rooms.r8_5 -> "8.5"
    }
}

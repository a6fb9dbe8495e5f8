/*
 * Names the three card kinds that a CardSetData can be tagged with.
 */
package com.solvira.mirroring;

public enum EnumCardType {
	CARD_COLOR,
	CARD_BLACK,
	CARD_BORDER
}

/*
 * Names the picture and letter groups that a CardSetData can be tagged with; blank lines split
 * them into three groups.
 */
package com.solvira.mirroring;

public enum EnumSetType {
	SET_ANIMAL, 
	SET_BEACH,
	SET_FRUIT,
	SET_ICECREAM,
	SET_PLAYGROUND, 
	SET_TOOL,
	SET_TRAFFIC,

	SET_BABY, 
	SET_CAR,
	SET_CUBE,
	SET_JOB, 
	SET_KID,
	SET_LOLLIPOP,
	SET_MONSTER,
	SET_MOOD,
	SET_ROCKET,

	SET_LETTERS_PQDB,
	SET_LETTERS_AEOC,
	SET_LETTERS_MN
}

/*
 * Groups a list of CardData with its set and card-type enums; the list is stored and returned as
 * given, so changes made through getArrCard are seen by every holder.
 */
package com.solvira.mirroring;

import java.util.ArrayList;

public class CardSetData {
	private ArrayList<CardData> 	arrCard;
	private EnumSetType 			imageGroupType;
	private EnumCardType			cardType;

	public CardSetData(ArrayList<CardData> arrCard, EnumSetType imageGroupType, EnumCardType cardType) {
		this.arrCard = arrCard;
		this.imageGroupType = imageGroupType;
		this.cardType = cardType;
	}

	public ArrayList<CardData> getArrCard() {
		return arrCard;
	}

	public EnumSetType getImageGroupType() {
		return imageGroupType;
	}
	
	public EnumCardType getCardType() {
		return cardType;
	}
}

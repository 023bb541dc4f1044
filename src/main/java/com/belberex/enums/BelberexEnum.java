/*
 * Fixed, ordered list of fourteen entries, each pairing a string key with an integer position;
 * positions run from 0 to 13 in declaration order.
 */
package com.belberex.enums;

public enum BelberexEnum {	
	INTRODUCTION("Introduction", 0),
	REGLES_GENERALES("regles_generales", 1),
	REGLES_BASMALA("regles_basmala", 2),
	PT_ARTICULATION("pt_articulation", 3),
	TRAITS_DISTINCTIFS("traits_distinctifs", 4),
	REGLES_MIM("regles_mim", 5),
	REGLES_NOUN("regles_noun", 6),
	REGLES_ALLONGEMENT("regles_allongement", 7),
	REGLES_RAE("regles_rae", 8),
	REGLES_ASSIMILATION("regles_assimilation", 9),
	REGLES_ARRET_REPRISE("regles_arret_reprise", 10),
	REGLES_SAKT("regles_sakt", 11),
	ALIFAT_SABAE("ilfat_sabae", 12),	
	
	MUSHAF("mushaf", 13);
	
	private String key;
	private int position;
	
	 /**
	  * Positions are passed explicitly but equal ordinal() for every constant, so reordering the
	  * declarations would make the two disagree.
	  */
	 BelberexEnum(String key, int position) {
		this.key = key;
		this.position = position;
	}

	public String getKey() {
		return key;
	}

	public int getPosition() {
		return position;
	}
	
}

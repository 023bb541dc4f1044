/*
 * Holds a fixed table of the 114 surahs, each constant carrying its start page, surah number,
 * revelation order, verse count, Makki or Madani place and juzz. Getters and setters expose the
 * six fields, and two static lookups scan values() in declaration order to find a constant by its
 * number or by its start page. Because the constants are singletons whose fields are mutable, any
 * setter call changes the data that every later lookup and caller sees.
 */
package com.belberex.enums;

public enum QuranEnum
{
	// page, numéro, ordre de révélation, versets, lieu, juzz
	FATIHA(1,1,5,7,PlaceEnum.MAKKI,1),
	BAQARA(2,2,87,286,PlaceEnum.MADANI,1),
	ALIMRAN(50,3,89,200,PlaceEnum.MADANI,3),
	ANNISSA(77,4,92,176,PlaceEnum.MADANI,4),
	ALMAIDAH(106,5,112,120,PlaceEnum.MADANI,6),
	ALANAAM(128,6,55,165,PlaceEnum.MAKKI,7),
	ALAARAF(151,7,39,206,PlaceEnum.MAKKI,8),
	ALANFAL(177,8,88,75,PlaceEnum.MADANI,9),
	ATTAWBAH(187,9,113,129,PlaceEnum.MADANI,10),
	YUNUS(208,10,51,109,PlaceEnum.MAKKI,11),
	HOUD(221,11,52,123,PlaceEnum.MAKKI,11),
	YOUSOUF(235,12,53,111,PlaceEnum.MAKKI,12),
	ARRAD(249,13,96,43,PlaceEnum.MADANI,13),
	IBRAHIM(255,14,72,52,PlaceEnum.MAKKI,13),
	ALHIJR(262,15,54,99,PlaceEnum.MAKKI,14),
	ANNAHL(267,16,70,128,PlaceEnum.MAKKI,14),
	ALISRAA(282,17,50,111,PlaceEnum.MAKKI,15),
	ALKAHF(293,18,69,110,PlaceEnum.MAKKI,15),
	MARIAM(305,19,44,98,PlaceEnum.MAKKI,16),
	TAHA(312,20,45,135,PlaceEnum.MAKKI,16),
	ALANBIYA(322,21,73,112,PlaceEnum.MAKKI,17),
	ALHAJJ(332,22,103,78,PlaceEnum.MADANI,17),
	ALMUMINOUN(342,23,74,118,PlaceEnum.MAKKI,18),
	ANNOUR(350,24,102,64,PlaceEnum.MADANI,18),
	ALFURQAN(359,25,42,77,PlaceEnum.MAKKI,18),
	ASHUAARAA(367,26,47,227,PlaceEnum.MAKKI,19),
	ANNAML(377,27,48,93,PlaceEnum.MAKKI,19),
	ALQASAS(385,28,49,88,PlaceEnum.MAKKI,20),
	ALANKABOUT(396,29,85,69,PlaceEnum.MAKKI,20),
	ARROUM(404,30,84,60,PlaceEnum.MAKKI,21),
	LUQMAN(411,31,57,34,PlaceEnum.MAKKI,21),
	ASSAJDAH(415,32,75,30,PlaceEnum.MAKKI,21),
	ALAHZAB(418,33,90,73,PlaceEnum.MADANI,21),
	SABAA(428,34,58,54,PlaceEnum.MAKKI,22),
	FATIR(434,35,43,45,PlaceEnum.MAKKI,22),
	YASIN(440,36,41,83,PlaceEnum.MAKKI,22),
	ASSAFFAT(446,37,56,182,PlaceEnum.MAKKI,23),
	SAD(453,38,38,88,PlaceEnum.MAKKI,23),
	AZZUMAR(458,39,59,75,PlaceEnum.MAKKI,23),
	GHAFIR(467,40,60,85,PlaceEnum.MAKKI,24),
	FUSSILAT(477,41,61,54,PlaceEnum.MAKKI,24),
	ACHCHOURA(483,42,62,53,PlaceEnum.MAKKI,25),
	AZZUKHRUF(489,43,63,89,PlaceEnum.MAKKI,25),
	ADDUKHAN(496,44,64,59,PlaceEnum.MAKKI,25),
	ALJATHIYA(499,45,65,37,PlaceEnum.MAKKI,25),
	ALAHQAF(502,46,66,35,PlaceEnum.MAKKI,26),
	MUHAMMAD(507,47,95,38,PlaceEnum.MADANI,26),
	ALFATH(511,48,111,29,PlaceEnum.MADANI,26),
	ALHUJURAT(515,49,106,18,PlaceEnum.MADANI,26),
	QAF(518,50,34,45,PlaceEnum.MAKKI,26),
	ADHARIYAT(520,51,67,60,PlaceEnum.MAKKI,26),
	ATTOUR(523,52,76,49,PlaceEnum.MAKKI,27),
	ANNAJM(526,53,23,62,PlaceEnum.MAKKI,27),
	ALQAMAR(528,54,37,55,PlaceEnum.MAKKI,27),
	ARRAHMAN(531,55,97,78,PlaceEnum.MADANI,27),
	ALWAQIAH(534,56,46,96,PlaceEnum.MAKKI,27),
	ALHADID(537,57,94,29,PlaceEnum.MADANI,27),
	ALMUJADILAH(542,58,105,22,PlaceEnum.MADANI,28),
	ALHASHR(545,59,101,24,PlaceEnum.MADANI,28),
	ALMUMTAHANAH(549,60,91,13,PlaceEnum.MADANI,28),
	ASSAF(551,61,109,14,PlaceEnum.MADANI,28),
	ALJUMUAA(553,62,110,11,PlaceEnum.MADANI,28),
	ALMUNAFIQOUN(554,63,104,11,PlaceEnum.MADANI,28),
	ATTAGHABUN(556,64,108,18,PlaceEnum.MADANI,28),
	ATTALAQ(558,65,99,12,PlaceEnum.MADANI,28),
	ATTAHRIM(560,66,107,12,PlaceEnum.MADANI,28),
	ALMULK(562,67,77,30,PlaceEnum.MAKKI,29),
	ALQALAM(564,68,2,52,PlaceEnum.MAKKI,29),
	ALHAQQA(566,69,78,52,PlaceEnum.MAKKI,29),
	ALMAARIJ(568,70,79,44,PlaceEnum.MAKKI,29),
	NOUH(570,71,71,28,PlaceEnum.MAKKI,29),
	ALJINN(572,72,40,28,PlaceEnum.MAKKI,29),
	ALMUZZAMIL(574,73,3,20,PlaceEnum.MAKKI,29),
	ALMUDDATHIR(575,74,4,56,PlaceEnum.MAKKI,29),
	ALQIYAMAH(577,75,31,40,PlaceEnum.MAKKI,29),
	ALINSAN(578,76,98,31,PlaceEnum.MADANI,29),
	ALMURSALAT(580,77,33,50,PlaceEnum.MAKKI,29),
	NABAA(582,78,80,40,PlaceEnum.MAKKI,30),
	NAZIAT(583,79,81,46,PlaceEnum.MAKKI,30),
	ABAS(585,80,24,42,PlaceEnum.MAKKI,30),
	TAKWIR(586,81,7,29,PlaceEnum.MAKKI,30),
	INFITAR(587,82,82,19,PlaceEnum.MAKKI,30),
	/**
	 * Starts on the same page as INFITAR, so getItemByPage(587) never returns this constant; the
	 * same holds for each later surah that shares a start page.
	 */
	MOTAFIFIN(587,83,86,36,PlaceEnum.MAKKI,30),
	INCHIQAQ(589,84,83,25,PlaceEnum.MAKKI,30),
	BURUJ(590,85,27,22,PlaceEnum.MAKKI,30),
	TARIQ(591,86,36,17,PlaceEnum.MAKKI,30),
	ALAA(591,87,8,19,PlaceEnum.MAKKI,30),
	GHACHIA(592,88,68,26,PlaceEnum.MAKKI,30),
	FAJR(593,89,10,30,PlaceEnum.MAKKI,30),
	BALAD(594,90,35,20,PlaceEnum.MAKKI,30),
	CHAMS(595,91,36,15,PlaceEnum.MAKKI,30),
	LAYL(595,92,9,21,PlaceEnum.MAKKI,30),
	DUHA(596,93,11,11,PlaceEnum.MAKKI,30),
	CHARH(596,94,12,8,PlaceEnum.MAKKI,30),
	TIN(597,95,28,8,PlaceEnum.MAKKI,30),
	ALAQ(597,96,1,19,PlaceEnum.MAKKI,30),
	QADR(598,97,25,5,PlaceEnum.MAKKI,30),
	BAYINAH(598,98,100,8,PlaceEnum.MADANI,30),
	ZALZALAH(599,99,93,8,PlaceEnum.MADANI,30),
	ADIYAT(599,100,14,11,PlaceEnum.MAKKI,30),
	QARIAH(600,101,30,11,PlaceEnum.MAKKI,30),
	TAKATHOR(600,102,16,8,PlaceEnum.MAKKI,30),
	ASR(601,103,13,3,PlaceEnum.MAKKI,30),
	HUMAZAH(601,104,32,9,PlaceEnum.MAKKI,30),
	FIL(601,105,19,5,PlaceEnum.MAKKI,30),
	QURAYCH(602,106,29,4,PlaceEnum.MAKKI,30),
	MAOUN(602,107,17,7,PlaceEnum.MAKKI,30),
	KAWTHAR(602,108,15,3,PlaceEnum.MAKKI,30),
	KAFIROUN(603,109,18,6,PlaceEnum.MAKKI,30),
	NASR(603,110,114,3,PlaceEnum.MADANI,30),
	MASAD(603,111,6,5,PlaceEnum.MAKKI,30),
	IKHLAS(604,112,22,4,PlaceEnum.MAKKI,30),
	FALAQ(604,113,20,5,PlaceEnum.MAKKI,30),
	NASS(604,114,21,6,PlaceEnum.MAKKI,30);     
   
	/**
	 * None of the six fields is final; setNumber and setPage change what getItemByPosition and
	 * getItemByPage match, since both compare against these fields rather than against the
	 * declaration.
	 */
	private PlaceEnum place;
	private int verses;
	private int juzz;
	private int page;
	private int number;
	private int orderTanzil;
	
	/**
	 * Arguments follow the table's column order, which differs from the field order above, and
	 * four of them are adjacent ints, so a swapped pair still compiles; BAQARA(2,2,87,286,...)
	 * yields page 2, number 2, orderTanzil 87 and verses 286.
	 */
	private QuranEnum(int page, int number, int orderTanzil,int verses, PlaceEnum place, int juzz) {
		this.page = page;
		this.number = number;
		this.place = place;
		this.verses = verses;
		this.juzz = juzz;
		this.orderTanzil = orderTanzil;
	}

	public PlaceEnum getPlace() {
		return place;
	}

	/**
	 * Replaces place on the shared constant for all callers; no check here rejects null.
	 */
	public void setPlace(PlaceEnum place) {
		this.place = place;
	}

	public int getVerses() {
		return verses;
	}

	public void setVerses(int verses) {
		this.verses = verses;
	}

	public int getJuzz() {
		return juzz;
	}

	public void setJuzz(int juzz) {
		this.juzz = juzz;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}
	
	/**
	 * Revelation order from the third table column; ALAQ holds 1 and NASR 114, independent of
	 * getNumber's reading order.
	 */
	public int getOrderTanzil() {
		return orderTanzil;
	}

	public void setOrderTanzil(int orderTanzil) {
		this.orderTanzil = orderTanzil;
	}

	/**
	 * Matches on the number field rather than ordinal(): because numbers run from 1 in declaration
	 * order, position 1 returns FATIHA and 114 returns NASS, while 0, negatives or 115 fall
	 * through to null, which callers must handle.
	 */
	public static QuranEnum getItemByPosition(int position) {
	    for(QuranEnum qe : values()) {
	        if( qe.getNumber() == position) {
	        	return qe;
	        }
	    }
	    return null;
	}
	
	/**
	 * Matches only the page on which a surah starts. When several surahs start on one page, the
	 * first declared wins: 587 gives INFITAR. A page where no surah starts, such as 3, returns
	 * null.
	 */
	public static QuranEnum getItemByPage(int page) {
	    // values() returns a fresh array on each call, so every lookup copies the table and
	    // compares up to 114 pages before returning.
	    for(QuranEnum qe : values()) {
	        if( qe.getPage() == page) {
	        	return qe;
	        }
	    }
	    // Pages inside a surah also miss: 100 lies between ANNISSA at 77 and ALMAIDAH at 106, yet
	    // yields null rather than ANNISSA.
	    return null;
	}

	
}

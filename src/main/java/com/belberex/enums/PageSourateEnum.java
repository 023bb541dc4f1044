package com.belberex.enums;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the 604-page Madina mushaf: one constant per sourate, in sourate order, holding the first
 * and last page that hold its verses (from the npm package quran-meta, Hafs, see
 * assets/db/build_quran_db.js). Two sourates share a page when one ends where the next starts.
 */
public enum PageSourateEnum
{
	// première page, dernière page
	FATIHA(1, 1),
	BAQARA(2, 49),
	ALIMRAN(50, 76),
	ANNISSA(77, 106),
	ALMAIDAH(106, 127),
	ALANAAM(128, 150),
	ALAARAF(151, 176),
	ALANFAL(177, 186),
	ATTAWBAH(187, 207),
	YUNUS(208, 221),
	HOUD(221, 235),
	YOUSOUF(235, 248),
	ARRAD(249, 255),
	IBRAHIM(255, 261),
	ALHIJR(262, 267),
	ANNAHL(267, 281),
	ALISRAA(282, 293),
	ALKAHF(293, 304),
	MARIAM(305, 312),
	TAHA(312, 321),
	ALANBIYA(322, 331),
	ALHAJJ(332, 341),
	ALMUMINOUN(342, 349),
	ANNOUR(350, 359),
	ALFURQAN(359, 366),
	ASHUAARAA(367, 376),
	ANNAML(377, 385),
	ALQASAS(385, 396),
	ALANKABOUT(396, 404),
	ARROUM(404, 410),
	LUQMAN(411, 414),
	ASSAJDAH(415, 417),
	ALAHZAB(418, 427),
	SABAA(428, 434),
	FATIR(434, 440),
	YASIN(440, 445),
	ASSAFFAT(446, 452),
	SAD(453, 458),
	AZZUMAR(458, 467),
	GHAFIR(467, 476),
	FUSSILAT(477, 482),
	ACHCHOURA(483, 489),
	AZZUKHRUF(489, 495),
	ADDUKHAN(496, 498),
	ALJATHIYA(499, 502),
	ALAHQAF(502, 506),
	MUHAMMAD(507, 510),
	ALFATH(511, 515),
	ALHUJURAT(515, 517),
	QAF(518, 520),
	ADHARIYAT(520, 523),
	ATTOUR(523, 525),
	ANNAJM(526, 528),
	ALQAMAR(528, 531),
	ARRAHMAN(531, 534),
	ALWAQIAH(534, 537),
	ALHADID(537, 541),
	ALMUJADILAH(542, 545),
	ALHASHR(545, 548),
	ALMUMTAHANAH(549, 551),
	ASSAF(551, 552),
	ALJUMUAA(553, 554),
	ALMUNAFIQOUN(554, 555),
	ATTAGHABUN(556, 557),
	ATTALAQ(558, 559),
	ATTAHRIM(560, 561),
	ALMULK(562, 564),
	ALQALAM(564, 566),
	ALHAQQA(566, 568),
	ALMAARIJ(568, 570),
	NOUH(570, 571),
	ALJINN(572, 573),
	ALMUZZAMIL(574, 575),
	ALMUDDATHIR(575, 577),
	ALQIYAMAH(577, 578),
	ALINSAN(578, 580),
	ALMURSALAT(580, 581),
	NABAA(582, 583),
	NAZIAT(583, 584),
	ABAS(585, 585),
	TAKWIR(586, 586),
	INFITAR(587, 587),
	MOTAFIFIN(587, 589),
	INCHIQAQ(589, 589),
	BURUJ(590, 590),
	TARIQ(591, 591),
	ALAA(591, 592),
	GHACHIA(592, 592),
	FAJR(593, 594),
	BALAD(594, 594),
	CHAMS(595, 595),
	LAYL(595, 596),
	DUHA(596, 596),
	CHARH(596, 596),
	TIN(597, 597),
	ALAQ(597, 597),
	QADR(598, 598),
	BAYINAH(598, 599),
	ZALZALAH(599, 599),
	ADIYAT(599, 600),
	QARIAH(600, 600),
	TAKATHOR(600, 600),
	ASR(601, 601),
	HUMAZAH(601, 601),
	FIL(601, 601),
	QURAYCH(602, 602),
	MAOUN(602, 602),
	KAWTHAR(602, 602),
	KAFIROUN(603, 603),
	NASR(603, 603),
	MASAD(603, 603),
	IKHLAS(604, 604),
	FALAQ(604, 604),
	NASS(604, 604);

	private int firstPage;
	private int lastPage;

	private PageSourateEnum(int firstPage, int lastPage) {
		this.firstPage = firstPage;
		this.lastPage = lastPage;
	}

	/**
	 * 1-based sourate that the page is named after: the last sourate that starts on this page or
	 * before, so a sourate's first page gives that sourate. A page past 604 gives the last sourate.
	 */
	public static int getSourate(int page) {
		PageSourateEnum[] all = values();
		for (int n = all.length; n > 1; n--) {
			if (all[n - 1].firstPage <= page) {
				return n;
			}
		}
		return 1;
	}

	/** Every page, ascending, holding verses of the 1-based sourate n. */
	public static List<Integer> listPagesSourate(int n) {
		PageSourateEnum pse = values()[n - 1];
		List<Integer> pages = new ArrayList<Integer>();
		for (int page = pse.firstPage; page <= pse.lastPage; page++) {
			pages.add(page);
		}
		return pages;
	}
}

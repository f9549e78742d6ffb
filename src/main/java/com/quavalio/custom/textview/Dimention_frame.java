/*
 * A fixed table of fifteen text layouts, built into a static list each time the constructor runs.
 * Each HNYTextModel holds four text slots, and each slot has a text, a size, a hex colour string,
 * an x, a y and a font asset path. In every entry all four slots share one colour and one font,
 * and slots 1 and 2 share the same x. The list is filled in a fixed order, so an entry's position
 * is set by the order of the add calls below.
 */
package com.quavalio.custom.textview;

import com.quavalio.invitation.card.Utils;

import java.util.ArrayList;

/**
 * Has no instance state. Its only output is the static models list, which callers read after
 * constructing an instance.
 */
public class Dimention_frame {

	/**
	 * Stays null until the first instance is built. It is public and mutable, so any code can
	 * replace the list or change its entries.
	 */
	public static  ArrayList<HNYTextModel> models;

	 /**
	  * The Nth add call fills index N-1. For example, the entry whose font is "fonts/5_BEBAS_.ttf"
	  * is the fifth add, so it sits at index 4.
	  */
	 public Dimention_frame()
	 {
		// Every construction replaces the static list with a new one and builds all fifteen
		// entries again. Code that kept a reference to the old list keeps the old entries.
		models=new ArrayList<>();

		 // The first entry uses the literal texts "Date", "Time", "Name" and "Name". Every later
		 // entry uses " Date" with a leading space, then Utils.name twice, then "Name". Utils.name
		 // is read when the constructor runs, so later changes to it take effect only after
		 // another construction. In every entry no_frame is 2 and slot 2's y is greater than slot
		 // 1's, for example 1139 against 1040 in the first entry. Sizes match within each entry
		 // except the entry at index 11, which uses 24 for slots 1 and 2 and 27 for slots 3 and 4.
		 models.add(
				new HNYTextModel(
						2,
						"Date",
						28,
						"#ab404a",
						307,
						1040,
						"fonts/1_GreatVibes-Regular.otf",
						"Time",
						28,
						"#ab404a",
						307,
						1139,
						"fonts/1_GreatVibes-Regular.otf",
						"Name",
						28,
						"#ab404a",
						131,
						666,
						"fonts/1_GreatVibes-Regular.otf",
						"Name",
						28,
						"#ab404a",
						410,
						830,
						"fonts/1_GreatVibes-Regular.otf"
				)
		);

		 // FRAME 2

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 28,
						 "#1a1a1a",
						 268,
						 945,
						 "fonts/2_JH2TRIAL_0.ttf",
						 Utils.name,
						 28,
						 "#1a1a1a",
						 268,
						 1026,
						 "fonts/2_JH2TRIAL_0.ttf",
						 Utils.name,
						 28,
						 "#1a1a1a",
						 153,
						 655,
						 "fonts/2_JH2TRIAL_0.ttf",
						 "Name",
						 28,
						 "#1a1a1a",
						 436,
						 747,
						 "fonts/2_JH2TRIAL_0.ttf"

				 )
		 );

		 // FRAME 3

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 22,
						 "#58595b",
						 293,
						 1060,
						 "fonts/3_Digory_Doodles_PS.ttf",
						 Utils.name,
						 22,
						 "#58595b",
						 293,
						 1150,
						 "fonts/3_Digory_Doodles_PS.ttf",
						 Utils.name,
						 22,
						 "#58595b",
						 87,
						 725,
						 "fonts/3_Digory_Doodles_PS.ttf",
						 "Name",
						 22,
						 "#58595b",
						 436,
						 740,
						 "fonts/3_Digory_Doodles_PS.ttf"

				 )
		 );

		 // FRAME 4

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 28,
						 "#308980",
						 292,
						 679,
						 "fonts/4_YanoneKaffeesatz-Regular.otf",
						 Utils.name,
						 28,
						 "#308980",
						 292,
						 772,
						 "fonts/4_YanoneKaffeesatz-Regular.otf",
						 Utils.name,
						 28,
						 "#308980",
						 191,
						 510,
						 "fonts/4_YanoneKaffeesatz-Regular.otf",
						 "Name",
						 28,
						 "#308980",
						 436,
						 510,
						 "fonts/4_YanoneKaffeesatz-Regular.otf"


				 )
		 );

		 // FRAME 5

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#9b527b",
						 308,
						 970,
						 "fonts/5_BEBAS_.ttf",
						 Utils.name,
						 24,
						 "#9b527b",
						 308,
						 1033,
						 "fonts/5_BEBAS_.ttf",
						 Utils.name,
						 24,
						 "#9b527b",
						 200,
						 812,
						 "fonts/5_BEBAS_.ttf",
						 "Name",
						 24,
						 "#9b527b",
						 425,
						 812,
						 "fonts/5_BEBAS_.ttf"

				 )
		 );

		 // FRAME 6

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#000000",
						 339,
						 1053,
						 "fonts/6_ElsieSwashCaps-Regular.otf",
						 Utils.name,
						 24,
						 "#000000",
						 339,
						 1132,
						 "fonts/6_ElsieSwashCaps-Regular.otf",
						 Utils.name,
						 24,
						 "#000000",
						 163,
						 806,
						 "fonts/6_ElsieSwashCaps-Regular.otf",
						 "Name",
						 24,
						 "#000000",
						 425,
						 912,
						 "fonts/6_ElsieSwashCaps-Regular.otf"

				 )
		 );

		 // FRAME 7

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#333333",
						 308,
						 970,
						 "fonts/7_Domine-Regular_0.ttf",
						 Utils.name,
						 24,
						 "#333333",
						 308,
						 1033,
						 "fonts/7_Domine-Regular_0.ttf",
						 Utils.name,
						 24,
						 "#333333",
						 170,
						 710,
						 "fonts/7_Domine-Regular_0.ttf",
						 "Name",
						 24,
						 "#333333",
						 425,
						 812,
						 "fonts/7_Domine-Regular_0.ttf"

				 )
		 );

		 // FRAME 8

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#333333",
						 297,
						 1076,
						 "fonts/8_ElsieSwashCaps-Regular.otf",
						 Utils.name,
						 24,
						 "#333333",
						 297,
						 1162,
						 "fonts/8_ElsieSwashCaps-Regular.otf",
						 Utils.name,
						 24,
						 "#333333",
						 166,
						 811,
						 "fonts/8_ElsieSwashCaps-Regular.otf",
						 "Name",
						 24,
						 "#333333",
						 425,
						 912,
						 "fonts/8_ElsieSwashCaps-Regular.otf"

				 )
		 );

		 // FRAME 9

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 30,
						 "#494949",
						 320,
						 1080,
						 "fonts/9_GreatVibes-Regular.otf",
						 Utils.name,
						 30,
						 "#494949",
						 320,
						 1160,
						 "fonts/9_GreatVibes-Regular.otf",
						 Utils.name,
						 30,
						 "#494949",
						 141,
						 680,
						 "fonts/9_GreatVibes-Regular.otf",
						 "Name",
						 30,
						 "#494949",
						 425,
						 860,
						 "fonts/9_GreatVibes-Regular.otf"

				 )
		 );

		 // FRAME 10

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 22,
						 "#ffffff",
						 307,
						 1041,
						 "fonts/10_Digory_Doodles_PS.ttf",
						 Utils.name,
						 22,
						 "#ffffff",
						 307,
						 1137,
						 "fonts/10_Digory_Doodles_PS.ttf",
						 Utils.name,
						 22,
						 "#ffffff",
						 85,
						 740,
						 "fonts/10_Digory_Doodles_PS.ttf",
						 "Name",
						 22,
						 "#ffffff",
						 425,
						 740,
						 "fonts/10_Digory_Doodles_PS.ttf"
				 )
		 );

		 // FRAME 11

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#ffffff",
						 323,
						 1043,
						 "fonts/11_Blogger_Sans.otf",
						 Utils.name,
						 24,
						 "#ffffff",
						 323,
						 1140,
						 "fonts/11_Blogger_Sans.otf",
						 Utils.name,
						 24,
						 "#ffffff",
						 180,
						 790,
						 "fonts/11_Blogger_Sans.otf",
						 "Name",
						 24,
						 "#ffffff",
						 425,
						 912,
						 "fonts/11_Blogger_Sans.otf"
				 )
		 );

		 // FRAME 12

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#ffffff",
						 323,
						 1100,
						 "fonts/12_black_jack_0.ttf",
						 Utils.name,
						 24,
						 "#ffffff",
						 323,
						 1186,
						 "fonts/12_black_jack_0.ttf",
						 Utils.name,
						 27,
						 "#ffffff",
						 84,
						 892,
						 "fonts/12_black_jack_0.ttf",
						 "Name",
						 27,
						 "#ffffff",
						 425,
						 892,
						 "fonts/12_black_jack_0.ttf"
				 )
		 );

		 // FRAME 13

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 28,
						 "#ffffff",
						 319,
						 1048,
						 "fonts/13_AmaticSC-Regular.ttf",
						 Utils.name,
						 28,
						 "#ffffff",
						 319,
						 1148,
						 "fonts/13_AmaticSC-Regular.ttf",
						 Utils.name,
						 28,
						 "#ffffff",
						 124,
						 613,
						 "fonts/13_AmaticSC-Regular.ttf",
						 "Name",
						 28,
						 "#ffffff",
						 425,
						 812,
						 "fonts/13_AmaticSC-Regular.ttf"
				 )
		 );

		 // FRAME 14

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 24,
						 "#da7e25",
						 300,
						 906,
						 "fonts/14_Pacifico_0.ttf",
						 Utils.name,
						 24,
						 "#da7e25",
						 300,
						 1008,
						 "fonts/14_Pacifico_0.ttf",
						 Utils.name,
						 24,
						 "#da7e25",
						 96,
						 706,
						 "fonts/14_Pacifico_0.ttf",
						 "Name",
						 24,
						 "#da7e25",
						 425,
						 706,
						 "fonts/14_Pacifico_0.ttf"
				 )
		 );

		 // FRAME 15

		 models.add(
				 new HNYTextModel(
						 2,
						 " Date",
						 27,
						 "#836666",
						 301,
						 1011,
						 "fonts/15_Felipa-Regular.otf",
						 Utils.name,
						 27,
						 "#836666",
						 301,
						 1088,
						 "fonts/15_Felipa-Regular.otf",
						 Utils.name,
						 27,
						 "#836666",
						 250,
						 700,
						 "fonts/15_Felipa-Regular.otf",
						 "Name",
						 27,
						 "#836666",
						 250,
						 860,
						 "fonts/15_Felipa-Regular.otf"
				 )
		 );


	 }

	
}

/*
 * Shows thirteen image grids on one articulation page. Each grid articulations_N is found in the
 * inflated layout and given a new ImageAdapter over the matching name array IMAGES_P_N, so grid,
 * id and array pair up by their number. The page position comes from the "position" argument, and
 * the main layout is stored before setListListeners runs.
 */
package com.belberex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belberex.R;
import com.belberex.adapters.ImageAdapter;
import com.belberex.components.MyGridView;

public class PointsArticulationFragment extends BelberexFragment {

	/**
	 * Each array lists the names handed to ImageAdapter for one grid, and its length is the item
	 * count that grid gets, from one for IMAGES_P_FIVE to four for IMAGES_P_TWELVE.
	 */
	private static final String[] IMAGES_P_ONE     = new String[] { "img_1_1", "img_1_2", "img_1_3" };
	private static final String[] IMAGES_P_TWO     = new String[] { "img_2_1", "img_2_2", "img_2_3" };
	private static final String[] IMAGES_P_THREE   = new String[] { "img_3_1", "img_3_2" };
	private static final String[] IMAGES_P_FOUR    = new String[] { "img_3_chin", "img_3_jim", "img_3_yaa" };
	private static final String[] IMAGES_P_FIVE    = new String[] { "img_4" };
	private static final String[] IMAGES_P_SIX     = new String[] { "img_5" };
	private static final String[] IMAGES_P_SEVEN   = new String[] { "img_6"};
	private static final String[] IMAGES_P_EIGHT   = new String[] { "img_7_1", "img_7_2" };
	private static final String[] IMAGES_P_NINE    = new String[] { "img_8_dal", "img_8_taa" };
	private static final String[] IMAGES_P_TEN     = new String[] { "img_9_sad", "img_9_sz" };
	private static final String[] IMAGES_P_ELEVEN  = new String[] { "img_10_1", "img_10_2" };
	/**
	 * This array holds four names, two from the img_11 series and two from img_12, so grid twelve
	 * shows four items.
	 */
	private static final String[] IMAGES_P_TWELVE  = new String[] { "img_11_1", "img_11_2", "img_12_1", "img_12_2" };
	private static final String[] IMAGES_P_THIRTEEN= new String[] { "img_13_1", "img_13_2" };
	
	/**
	 * Held as fields but only read inside onCreateView, where each call reassigns all thirteen
	 * from the new view.
	 */
	private MyGridView gridViewOne, gridViewTwo, gridViewThree, gridViewFour, gridViewFive, gridViewSix, gridViewSeven,
						gridViewEight, gridViewNine, gridViewTen, gridViewEleven, gridViewTwelve, gridViewThirteen;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With attachToRoot false the container only supplies layout parameters; getArguments()
		// must carry the "position" int, and a Bundle without that key yields 0.
		View view = inflater.inflate(R.layout.activity_articulation, container, false);
		position = getArguments().getInt("position");
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
		
		setListListeners();
		
		// Init GridViews
		gridViewOne = (MyGridView) view.findViewById(R.id.articulations_1);
		// The lookups must come before the adapters below, since a missing id gives null and the
		// setAdapter call on it would throw.
		gridViewTwo = (MyGridView) view.findViewById(R.id.articulations_2);
		gridViewThree = (MyGridView) view.findViewById(R.id.articulations_3);
		gridViewFour = (MyGridView) view.findViewById(R.id.articulations_4);
		gridViewFive = (MyGridView) view.findViewById(R.id.articulations_5);
		gridViewSix = (MyGridView) view.findViewById(R.id.articulations_6);
		gridViewSeven = (MyGridView) view.findViewById(R.id.articulations_7);
		gridViewEight = (MyGridView) view.findViewById(R.id.articulations_8);
		gridViewNine = (MyGridView) view.findViewById(R.id.articulations_9);
		gridViewTen = (MyGridView) view.findViewById(R.id.articulations_10);
		gridViewEleven = (MyGridView) view.findViewById(R.id.articulations_11);
		gridViewTwelve = (MyGridView) view.findViewById(R.id.articulations_12);
		gridViewThirteen = (MyGridView) view.findViewById(R.id.articulations_13);
		
		// Set the images
		gridViewOne		.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_ONE));
		// Every grid gets its own adapter built with the current activity as context, so a
		// recreated view never shares adapters with an earlier one.
		gridViewTwo		.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_TWO));
		gridViewThree	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_THREE));
		gridViewFour	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_FOUR));
		gridViewFive	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_FIVE));
		gridViewSix		.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_SIX));
		gridViewSeven	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_SEVEN));
		gridViewEight	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_EIGHT));
		gridViewNine	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_NINE));
		gridViewTen	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_TEN));
		gridViewEleven	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_ELEVEN));
		gridViewTwelve	.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_TWELVE));
		gridViewThirteen.setAdapter(new ImageAdapter(getActivity(), IMAGES_P_THIRTEEN));
		
		return view;
	} 
	
}

/*
 * Builds the basmala rules page with seven audio examples, each pairing a play/pause button with a
 * MediaPlayer created from ex_1 to ex_7 in the raw resources and handed together to a
 * MediaPlayerUtils. The players are created each time onCreateView makes the view and released in
 * onDestroyView, so their lifetime follows the view rather than the fragment.
 */
package com.belberex.fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belberex.R;
import com.belberex.utils.MediaPlayerUtils;

public class ReglesBasmalaFragment extends BelberexFragment {

	private Button playPause1, playPause2, playPause3, playPause4, playPause5, playPause6, playPause7;
	/**
	 * Player N belongs to button N; onDestroyView reads these fields, so they must stay set to the
	 * players made for the current view.
	 */
	private MediaPlayer mediaPlayer1, mediaPlayer2, mediaPlayer3, mediaPlayer4, mediaPlayer5, mediaPlayer6, mediaPlayer7;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_basmala, container, false);
		position = getArguments().getInt("position");
		
		mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
		
		setListListeners();
		
		// Media Players
		mediaPlayer1 = MediaPlayer.create(getActivity(), R.raw.ex_1);
		// MediaPlayer.create returns an already prepared player, or null when it cannot load the
		// resource, which the null checks in onDestroyView allow for.
		mediaPlayer2 = MediaPlayer.create(getActivity(), R.raw.ex_2);
		mediaPlayer3 = MediaPlayer.create(getActivity(), R.raw.ex_3);
		mediaPlayer4 = MediaPlayer.create(getActivity(), R.raw.ex_4);
		mediaPlayer5 = MediaPlayer.create(getActivity(), R.raw.ex_5);
		mediaPlayer6 = MediaPlayer.create(getActivity(), R.raw.ex_6);
		mediaPlayer7 = MediaPlayer.create(getActivity(), R.raw.ex_7);
		
		// Buttons
		playPause1 = (Button) view.findViewById(R.id.playPause_1);
		// Buttons are looked up before the MediaPlayerUtils below because each one is passed in at
		// construction.
		playPause2 = (Button) view.findViewById(R.id.playPause_2);
		playPause3 = (Button) view.findViewById(R.id.playPause_3);
		playPause4 = (Button) view.findViewById(R.id.playPause_4);
		playPause5 = (Button) view.findViewById(R.id.playPause_5);
		playPause6 = (Button) view.findViewById(R.id.playPause_6);
		playPause7 = (Button) view.findViewById(R.id.playPause_7);
		
		// Media Player Utils
		MediaPlayerUtils playerUtils1 = new MediaPlayerUtils(getActivity(), playPause1, mediaPlayer1);
		// initViews is called right after construction for each pair; the MediaPlayerUtils objects
		// are local, so nothing here keeps a reference to them once the method returns.
		playerUtils1.initViews();
		
		MediaPlayerUtils playerUtils2 = new MediaPlayerUtils(getActivity(), playPause2, mediaPlayer2);
		playerUtils2.initViews();
		
		MediaPlayerUtils playerUtils3 = new MediaPlayerUtils(getActivity(), playPause3, mediaPlayer3);
		playerUtils3.initViews();
		
		MediaPlayerUtils playerUtils4 = new MediaPlayerUtils(getActivity(), playPause4, mediaPlayer4);
		playerUtils4.initViews();
		
		MediaPlayerUtils playerUtils5 = new MediaPlayerUtils(getActivity(), playPause5, mediaPlayer5);
		playerUtils5.initViews();
		
		MediaPlayerUtils playerUtils6 = new MediaPlayerUtils(getActivity(), playPause6, mediaPlayer6);
		playerUtils6.initViews();
		
		MediaPlayerUtils playerUtils7 = new MediaPlayerUtils(getActivity(), playPause7, mediaPlayer7);
		playerUtils7.initViews();
		
		return view;
	}
	
	@Override
	public void onDestroyView() {
		// The superclass teardown runs first, then the players are freed.
		super.onDestroyView();
		
		// The null check covers a failed create. Every player is released here, playing or not,
		// and a playing one is stopped first; the next view creates its own.
		if (mediaPlayer1 != null)  {
			// isPlaying guards stop so that only a player that is actually playing gets stopped.
			if (mediaPlayer1.isPlaying()) mediaPlayer1.stop();
			mediaPlayer1.release();
		}
		
		if (mediaPlayer2 != null)  {
			if (mediaPlayer2.isPlaying()) mediaPlayer2.stop();
			mediaPlayer2.release();
		}
		
		if (mediaPlayer3 != null)  {
			if (mediaPlayer3.isPlaying()) mediaPlayer3.stop();
			mediaPlayer3.release();
		}
		
		if (mediaPlayer4 != null)  {
			if (mediaPlayer4.isPlaying()) mediaPlayer4.stop();
			mediaPlayer4.release();
		}
		
		if (mediaPlayer5 != null)  {
			if (mediaPlayer5.isPlaying()) mediaPlayer5.stop();
			mediaPlayer5.release();
		}
		
		if (mediaPlayer6 != null)  {
			if (mediaPlayer6.isPlaying()) mediaPlayer6.stop();
			mediaPlayer6.release();
		}
		
		if (mediaPlayer7 != null)  {
			if (mediaPlayer7.isPlaying()) mediaPlayer7.stop();
			mediaPlayer7.release();
		}
	}
}

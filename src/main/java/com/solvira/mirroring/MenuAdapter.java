/*
 * Builds each row of a menu ListView from a MenuElementData item. getView inflates the row layout
 * or reuses a recycled one. It first resets every optional image, both info texts and both layout
 * blocks to a default state. It then fills the icon, the title, the game decorations or a number
 * badge, and finally the status image. The reset comes first because a recycled row still carries
 * whatever the previous item made visible, and the item's isFromAssets, isGameMenu and
 * levelParentId values choose which branch fills each part.
 */
package com.solvira.mirroring;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvira.mirroring.database.entities.GameEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MenuAdapter extends ArrayAdapter<MenuElementData>
{
	/**
	 * Logging
	 */
	private static final String TAG = MenuAdapter.class.getName();

	/**
	 * Layout resource id passed to the constructor; every new row is inflated from it, so it must
	 * contain all the view ids that getView looks up.
	 */
	private int mResource;
	private LayoutInflater mInflater;

	/**
	 * Standard Constructor
	 * 
	 * @param context
	 *           The context.
	 * @param resource
	 *           The resource ID for a layout file containing a TextView to use when instantiating views.
	 * @param textViewResourceId
	 *           The id of the TextView within the layout resource to be populated.
	 * @param arrMenuItems
	 *           The objects to represent in the ListView.
	 */
	public MenuAdapter(Context context, int resource, int textViewResourceId, List<MenuElementData> arrMenuItems)
	{
		super(context, resource, textViewResourceId, arrMenuItems);
		// The inflater is fetched once here and reused for every row that has no recycled view.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mResource = resource;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view;
		if (convertView == null)
		{
			// Passing false attaches nothing, since the ListView adds the returned row itself;
			// parent still supplies the layout parameters.
			view = mInflater.inflate(mResource, parent, false);
		}
		else
		{
			view = convertView;
		}

		// get data element for given position from Adapter Array
		MenuElementData menuElement = getItem(position);

		// find views in "menu_item" Layout
		ImageView imgMenuIcon = (ImageView) view.findViewById(R.id.imageMenuIcon); // main picture

		ImageView imgMenuStatus = (ImageView) view.findViewById(R.id.imageMenuStatus); // status icon (checkbox)
		// extended menu - additional pictures in ListItem
		ImageView imgMenuBackground = (ImageView) view.findViewById(R.id.imageMenuBackground);
		ImageView imgMenuOver = (ImageView) view.findViewById(R.id.imageMenuOver);

		ImageView imgMenuDiff = (ImageView) view.findViewById(R.id.imageMenuDiff);
		ImageView imgMenuSame = (ImageView) view.findViewById(R.id.imageMenuSame);

		ImageView imgMenuRotate = (ImageView) view.findViewById(R.id.imageMenuRotate);

		TextView tvName = (TextView) view.findViewById(R.id.textMenu);
		TextView tvInfo = (TextView) view.findViewById(R.id.textMenuInfo);
		TextView tvInfo2 = (TextView) view.findViewById(R.id.textMenuInfo2);

		// hide extended fileds 
		imgMenuBackground.setVisibility(View.INVISIBLE);
		imgMenuOver.setVisibility(View.INVISIBLE);
		imgMenuDiff.setVisibility(View.INVISIBLE);
		imgMenuSame.setVisibility(View.INVISIBLE);
		imgMenuRotate.setVisibility(View.INVISIBLE);
		
		// tvInfo is GONE so it takes no space until a dated game row shows it, while tvInfo2 stays
		// INVISIBLE and keeps its space reserved.
		tvInfo.setVisibility(View.GONE);
		tvInfo2.setVisibility(View.INVISIBLE);

		// make sure layout sections are visible - in case the previous items in Adapter Array substituted hidden entities.
		view.findViewById(R.id.layoutFirstBlock).setVisibility(View.VISIBLE);
		view.findViewById(R.id.layoutSecondBlock).setVisibility(View.VISIBLE);

		if (menuElement.isFromAssets()) // if picture is taken from assets then set it from context Assets
		{
			if (!menuElement.isGameMenu()) // for most menu items (categories)
			{
				try
				{
					// Category icons come from assets under menu/, named by the item's assets id,
					// e.g. id "abc" opens "menu/abc.png".
					InputStream ims = view.getContext().getAssets().open("menu" + "/" + menuElement.getStrAssetsId() + ".png");
					Drawable d = Drawable.createFromStream(ims, null);
					ims.close();

					// Top-level items (parent id 0) use the main icon; nested ones put the picture
					// in imgMenuSame and collapse the first block instead.
					if (menuElement.getLevelParentId() == 0)
						imgMenuIcon.setImageDrawable(d);
					else
					{
						imgMenuSame.setImageDrawable(d);
						imgMenuSame.setVisibility(View.VISIBLE);
						view.findViewById(R.id.layoutFirstBlock).setVisibility(View.GONE);
					}
				}
				catch (IOException ex)
				{
					// Reached when the asset file can't be opened; the icon views are left
					// unchanged.
					Log.e(TAG, "XML id for picture (menu) is unknown: " + menuElement.getStrAssetsId());
				}
			}
			else
			// game menu
			{
				try
				{
					// The shape picks the numbered variant of the picture: "black" gives 2,
					// "border" 3, "mirror" 4, and any other shape, including null, stays 1; e.g.
					// shape "mirror" with assets id "abc" opens "menu/abc_menu4.png".
					int nType = 1;
					if ("border".equals(menuElement.getGameEntity().getShape()))
						nType = 3;
					else if ("black".equals(menuElement.getGameEntity().getShape()))
						nType = 2;
					else if ("mirror".equals(menuElement.getGameEntity().getShape()))
						nType = 4;

					InputStream ims = view.getContext().getAssets()
							.open("menu" + "/" + menuElement.getStrAssetsId() + "_menu" + nType + ".png");
					Drawable d = Drawable.createFromStream(ims, null);
					ims.close();

					imgMenuIcon.setImageDrawable(d);
				}
				catch (IOException ex)
				{
					Log.e(TAG, "XML id for picture (game menu) is unknown: " + menuElement.getStrAssetsId());
				}
			}
		}
		else
		{ // for other menu items set predefined id
			// Items built with a drawable id draw it directly, with no stream to open.
			imgMenuIcon.setImageResource(menuElement.getResourceIcon());
		}

		if (menuElement.isGameMenu())
		{
			try
			{
				// Game rows are numbered from their list position plus one, so position 0 reads
				// "1. " followed by the looked-up string.
				tvName.setText(Integer.toString(position + 1) + ". " + view.getResources().getString(menuElement.getResourceString()));
			}
			catch (Resources.NotFoundException ex)
			{
				// A missing string id still yields a row, showing the raw id after the number
				// instead of text.
				tvName.setText(Integer.toString(position + 1) + ". ? String id:" + menuElement.getResourceString());
				Log.e(TAG, "Unkwnon resource {menuElement.getResourceString()} for ID " + menuElement.getResourceString());
			}

			// Game decorations are only applied when a record is attached; otherwise the row keeps
			// the reset state.
			if (menuElement.getGameEntity() != null)
			{
				// check best score - if this field found, then game is done
				if (menuElement.getGameEntity().getBestScore() != null && !menuElement.getGameEntity().getBestScore().isEmpty())
				{
					// The date line is only shown when a date exists; the best score still appears
					// without it.
					if (menuElement.getGameEntity().getDate() != null)
					{
						tvInfo.setVisibility(View.VISIBLE);
						tvInfo.setText(menuElement.getGameEntity().getDate());
					}

					tvInfo2.setVisibility(View.VISIBLE);
					tvInfo2.setText(menuElement.getGameEntity().getBestScore());
				}

				// determine game sub-type / special features
				if (menuElement.getGameEntity().getRotate() == 1)
				{
					imgMenuRotate.setVisibility(View.VISIBLE);
				}

				// Blinking games and "borders" games both use imgMenuOver; blink also sets its
				// picture, while the borders branch only makes it visible.
				if (menuElement.getGameEntity().getBlink() == 1)
				{
					imgMenuOver.setVisibility(View.VISIBLE);
					imgMenuOver.setImageResource(R.drawable.menu_card_blink);
				}

				// game icon type
				if ("diff".equals(menuElement.getGameEntity().getGameType()))
				{
					imgMenuDiff.setVisibility(View.VISIBLE);
				}
				else if ("find".equals(menuElement.getGameEntity().getGameType()))
				{
					imgMenuSame.setVisibility(View.VISIBLE);
				}
				else if ("borders".equals(menuElement.getGameEntity().getGameType()))
				{
					imgMenuOver.setVisibility(View.VISIBLE);
				}

				// background
				if (!menuElement.getGameEntity().getBackgroundPicture().isEmpty())
				{
					imgMenuBackground.setVisibility(View.VISIBLE);
				}

				// Visibility follows from a non-empty background name above, but a picture is set
				// only for these four constants; any other name shows the view with whatever image
				// it already held.
				if (GameEntity.VALUE_BACKGROUND_0.equals(menuElement.getGameEntity().getBackgroundPicture()))
					imgMenuBackground.setImageResource(R.drawable.menu_bckg_bricks);
				else if (GameEntity.VALUE_BACKGROUND_1.equals(menuElement.getGameEntity().getBackgroundPicture()))
					imgMenuBackground.setImageResource(R.drawable.menu_bckg_color);
				else if (GameEntity.VALUE_BACKGROUND_2.equals(menuElement.getGameEntity().getBackgroundPicture()))
					imgMenuBackground.setImageResource(R.drawable.menu_bckg_bw);
				else if (GameEntity.VALUE_BACKGROUND_STAIN.equals(menuElement.getGameEntity().getBackgroundPicture()))
					imgMenuBackground.setImageResource(R.drawable.menu_bckg_stain);
			}
		}
		else
		{
			try
			{
				// setText with an int treats it as a string resource id, which is why this call
				// can throw Resources.NotFoundException.
				tvName.setText(menuElement.getResourceString());
			}
			catch (Resources.NotFoundException ex)
			{
				tvName.setText("? String id:" + menuElement.getResourceString());
				Log.e(TAG, "Unkwnon resource {menuElement.getResourceString()} for ID " + menuElement.getResourceString());
			}

			// Nested non-game items get a number badge in the second block; top-level ones drop
			// that block entirely in the else branch.
			if (menuElement.getLevelParentId() > 0)
			{
				imgMenuBackground.setVisibility(View.VISIBLE);
				// Only positions 0 to 8 get a number badge (num1 to num9). Later positions hide
				// the background, so a recycled row shows no stale badge.
				switch (position)
				{
				case 0:
					imgMenuBackground.setImageResource(R.drawable.num1);
					break;
				case 1:
					imgMenuBackground.setImageResource(R.drawable.num2);
					break;
				case 2:
					imgMenuBackground.setImageResource(R.drawable.num3);
					break;
				case 3:
					imgMenuBackground.setImageResource(R.drawable.num4);
					break;
				case 4:
					imgMenuBackground.setImageResource(R.drawable.num5);
					break;
				case 5:
					imgMenuBackground.setImageResource(R.drawable.num6);
					break;
				case 6:
					imgMenuBackground.setImageResource(R.drawable.num7);
					break;
				case 7:
					imgMenuBackground.setImageResource(R.drawable.num8);
					break;
				case 8:
					imgMenuBackground.setImageResource(R.drawable.num9);
					break;
				default:
					imgMenuBackground.setVisibility(View.INVISIBLE);
					break;
				}
			}
			else
			{ // hide empty layout block
				// GONE rather than INVISIBLE so the row shrinks; the reset above makes the block
				// visible again for the next item drawn into this view.
				view.findViewById(R.id.layoutSecondBlock).setVisibility(View.GONE);
			}
		}

		// set status Icon depending on status
		switch (menuElement.getMenuStatus())
		{
		case LOCKED:
			imgMenuStatus.setImageResource(R.drawable.checked_locker);
			break;
		case UNCOMPLETED:
			imgMenuStatus.setImageResource(R.drawable.checked_try);
			break;
		case UNTOUCHED:
			imgMenuStatus.setImageResource(R.drawable.checked_empty);
			break;
		case COMPLETED:
			imgMenuStatus.setImageResource(R.drawable.checked_yes);
			break;
		case NONE:
			// NONE clears the image with a transparent color, so no checkbox shows.
			imgMenuStatus.setImageResource(android.R.color.transparent);
			break;
		default:
			imgMenuStatus.setImageResource(R.drawable.checked_empty);
			Log.e(TAG, "Unknown Enum Menu Element! - " + menuElement);
			break;
		}
		return view;
	}
}

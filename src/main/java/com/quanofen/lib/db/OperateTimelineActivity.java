/*
 * Keeps UserTimeline entries in the GroupTimeline table, reaching it only through a URI built from
 * SQLTableEnum.GroupTimeline. The batch insert, the replace-style insert, the delete by timeline
 * id and the delete limited to one user each loop over the input and count the items that
 * succeeded. Both queries hand the selection to the resolver, which maps rows back into
 * UserTimeline objects. Every failure is rethrown as IllegalArgumentException carrying the table
 * name or the selection text.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

public class OperateTimelineActivity extends SqlOperate<ArrayList<UserTimeline>>
{

	public OperateTimelineActivity()
	{
		TABLE = "GroupTimeline";
	}

	@Override
	public int Insert(ArrayList<UserTimeline> date)
	{
		int result = 0;
		try
		{
			// A null list throws inside the try and reaches the caller as
			// IllegalArgumentException.
			for (UserTimeline info : date)
			{
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());

				ContentValues cont = null;
				try
				{
					// A conversion failure leaves cont null, so that entry is skipped and the loop
					// goes on.
					cont = DataInfoToContentValues.getToContentValues(info);
				}
				catch (Exception e)
				{
				}

				if (cont != null)
				{
					Uri uls = getConntentResolver().insert(uri, cont);

					// Only a first path segment of "1" counts as a stored row.
					boolean list = "1".equals(uls.getPathSegments().get(0)) ? true : false;

					if (list) result++;
				}
			}

		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
		}

		return result;
	}

	@Override
	public int IsExistsInsert(ArrayList<UserTimeline> InsertDate)
	{
		int result = 0;

		try
		{

			for (UserTimeline info : InsertDate)
			{
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());

				String where = " TimelineId=? and UserId=? ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId()), String.valueOf(info.getUserId())
				};
				// Removing every row with the same TimelineId and UserId first makes the insert
				// act as a replace, so repeating an entry leaves a single row; the delete result
				// itself is not counted.
				getConntentResolver().delete(uri, where, whereValue);
				ContentValues cont = null;
				try
				{
					cont = DataInfoToContentValues.getToContentValues(info);
				}
				catch (Exception e)
				{
				}

				if (cont != null)
				{
					Uri uls = getConntentResolver().insert(uri, cont);
					boolean list = "1".equals(uls.getPathSegments().get(0)) ? true : false;
					if (list) result++;
				}
			}

		}
		catch (Exception e)
		{
			// The message says Update even though this is the replace path, so look for that word
			// when tracing failures from it.
			throw new IllegalArgumentException(e.getMessage() + " Update " + TABLE + " ");
		}

		return result;
	}

	@Override
	public int Update(ArrayList<UserTimeline> date)
	{
		return 0;
	}

	@Override
	public int Delete(ArrayList<UserTimeline> date)
	{
		int result = 0;

		try
		{

			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());
			for (UserTimeline info : date)
			{

				// The filter is TimelineId alone, so matching rows of every user are removed.
				String where = " TimelineId=?  ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId())
				};
				int show = getConntentResolver().delete(uri, where, whereValue);
				// Each entry that removed at least one row adds 1; two entries removing three rows
				// each give 2.
				result = show > 0 ? result = result + 1 : result;
			}

		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}

		return result;
	}

	@Override
	public ArrayList<UserTimeline> SelectQuery(String selection)
	{
		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());

			// No arguments are bound here, so any values must already be written into the
			// selection text.
			return getConntentResolver().query(uri, null, selection, null, "SQL",
					UserTimeline.class);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " " + selection);
		}

	}
	
	@Override
	public ArrayList<UserTimeline> SelectQuery(String selection, String[] selectionArgs)
	{
		Cursor cursor = null;
		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());
			// Entries of selectionArgs fill the ? placeholders of selection in order.
			return getConntentResolver().query(uri, null, selection, selectionArgs, "SQL",
					UserTimeline.class);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " " + selection);
		}
		finally
		{
			try
			{
				cursor.close();
			}
			catch (Exception e)
			{
			}
		}

	}

	/**
	 * 只删除自己的活动
	 */
	public int DeleteDataForId(ArrayList<Long> ids, long UserId)
	{
		int result = 0;

		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());
			// Each id is removed only for the given user, and the result counts the ids that
			// matched at least one row.
			for (Long id : ids)
			{
				String where = " TimelineId=? and UserId=? ";
				String[] whereValue =
				{
						String.valueOf(id), String.valueOf(UserId)
				};
				int show = getConntentResolver().delete(uri, where, whereValue);
				result = show > 0 ? result = result + 1 : result;
			}

		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}
		return result;

	}
}

/*
 * Stores the activities a user takes part in as UserTimeline rows in the MyActivityTimeline table,
 * reached through a URI from SQLTableEnum.MyActivityTimeline. Inserts convert each entry to
 * ContentValues, and the replace variant first deletes the row with the same TimelineId and
 * UserId. Deletes run per entry or per id and count the entries that matched. Queries pass a
 * selection to the resolver, which builds UserTimeline objects. Failures are turned into
 * IllegalArgumentException with the table name or the selection appended.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

/**
 * 我参与的活动
 */
public class OperateTimelineMyActivity extends SqlOperate<ArrayList<UserTimeline>>
{

	public OperateTimelineMyActivity()
	{
		TABLE = "MyActivityTimeline";
	}

	@Override
	public int Insert(ArrayList<UserTimeline> date)
	{
		int result = 0;
		try
		{
			// The loop assumes a non-null list; null ends in the catch below and is rethrown.
			for (UserTimeline info : date)
			{
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityTimeline.toString());

				ContentValues cont = null;
				try
				{
					// If conversion throws, cont is null and the entry is passed over.
					cont = DataInfoToContentValues.getToContentValues(info);
				}
				catch (Exception e)
				{
				}

				if (cont != null)
				{
					Uri uls = getConntentResolver().insert(uri, cont);

					// A stored row is recognised only by "1" in the first path segment of the
					// returned URI.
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
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityTimeline.toString());

				String where = " TimelineId=? and UserId=? ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId()), String.valueOf(info.getUserId())
				};
				// Clearing the existing row for this TimelineId and UserId before inserting keeps
				// one row per pair when the same entry arrives again.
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
			// Failures from this replace path are reported with the word Update.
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

			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityTimeline.toString());
			for (UserTimeline info : date)
			{

				// This filter has no user condition, so matching rows of any user go.
				String where = " TimelineId=?  ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId())
				};
				int show = getConntentResolver().delete(uri, where, whereValue);
				// For example, three entries of which two matched rows return 2.
				result = show > 0 ? result + 1 : result;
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
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityTimeline.toString());

			// The selection carries no placeholders to fill, since no arguments are passed.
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
		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityTimeline.toString());
			// Use this form to bind values through selectionArgs instead of writing them into the
			// text.
			return getConntentResolver().query(uri, null, selection, selectionArgs, "SQL",UserTimeline.class);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " " + selection);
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
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyActivityTimeline.toString());
			// Each id is combined with the given UserId, so another user's rows with that id are
			// kept.
			for (Long id : ids)
			{
				String where = " TimelineId=? and UserId=? ";
				String[] whereValue =
				{
						String.valueOf(id), String.valueOf(UserId)
				};
				int show = getConntentResolver().delete(uri, where, whereValue);
				result = show > 0 ? result + 1 : result;
			}

		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}
		return result;
	}
}

/*
 * Holds the current user's group timeline as UserTimeline rows in the MyGroupTimeline table,
 * addressed through SQLTableEnum.MyGroupTimeline. Every write walks the given list entry by entry:
 * plain insert, delete-then-insert on TimelineId and UserId, delete by TimelineId, or delete by id
 * for a single user. The return value is the number of entries that succeeded. Both queries
 * delegate to the resolver with UserTimeline.class so rows come back as objects. Errors are
 * rethrown as IllegalArgumentException naming the table or the selection.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

/**
 * 我的群动态
 */
public class OperateTimelineMyGroup extends SqlOperate<ArrayList<UserTimeline>>
{
	public OperateTimelineMyGroup()
	{
		TABLE = "MyGroupTimeline";
	}

	@Override
	public int Insert(ArrayList<UserTimeline> date)
	{
		int result = 0;
		try
		{
			// A null list is reported as IllegalArgumentException from the catch below.
			for (UserTimeline info : date)
			{
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupTimeline.toString());

				ContentValues cont = null;
				try
				{
					// Entries that fail conversion are dropped from this batch without an error.
					cont = DataInfoToContentValues.getToContentValues(info);
				}
				catch (Exception e)
				{
				}

				if (cont != null)
				{
					Uri uls = getConntentResolver().insert(uri, cont);

					// The insert counts only when the reply's first path segment equals "1".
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
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupTimeline.toString());

				String where = " TimelineId=? and UserId=? ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId()), String.valueOf(info.getUserId())
				};
				// The earlier row for this TimelineId and UserId is removed first so the insert
				// replaces it; whether anything was removed does not affect the result.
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
			// The first failure stops the loop and is reported as an Update error for this table.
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

			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupTimeline.toString());
			for (UserTimeline info : date)
			{

				// TimelineId alone is matched, which removes the timeline for all users.
				String where = " TimelineId=?  ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId())
				};
				int show = getConntentResolver().delete(uri, where, whereValue);
				// An entry adds one when it removed any rows; an entry that matched nothing leaves
				// the count unchanged.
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
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupTimeline.toString());

			// Nothing is bound here, so the selection must hold complete values.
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
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupTimeline.toString());
			// selectionArgs supply the ? values of the selection, in order.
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
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.MyGroupTimeline.toString());
			// Only rows of the given user are removed; the result counts the ids that matched.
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

/*
 * Manages group timeline entries stored as UserTimeline rows in the GroupTimeline table, always
 * through a URI built from SQLTableEnum.GroupTimeline and the resolver from getConntentResolver.
 * Writes loop over the given list one entry at a time: plain insert, delete-then-insert keyed by
 * TimelineId and UserId, and delete by TimelineId with or without a user filter. Each returns how
 * many entries succeeded rather than how many rows changed. Any exception is rethrown as
 * IllegalArgumentException naming the table or the selection.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.info.UserTimeline;

import java.util.ArrayList;

/**
 * 群动态
 */
public class OperateTimelineGroup extends SqlOperate<ArrayList<UserTimeline>>
{
	public OperateTimelineGroup()
	{
		TABLE = "GroupTimeline";
	}

	@Override
	public int Insert(ArrayList<UserTimeline> date)
	{
		int result = 0;
		try
		{
			// A null list fails in the loop and surfaces as IllegalArgumentException, while an
			// empty one returns 0.
			for (UserTimeline info : date)
			{
				Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());

				ContentValues cont = null;
				try
				{
					// An entry that cannot be converted is skipped silently; the others are still
					// inserted.
					cont = DataInfoToContentValues.getToContentValues(info);
				}
				catch (Exception e)
				{
				}

				if (cont != null)
				{
					Uri uls = getConntentResolver().insert(uri, cont);

					// The provider signals success with "1" as the first path segment; any other
					// reply adds nothing to the count.
					boolean list = "1".equals(uls.getPathSegments().get(0)) ? true : false;

					if (list)
					{
						result++;

					}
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
				// This delete on TimelineId plus UserId clears any earlier copy, so the insert
				// that follows replaces rather than duplicates.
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
					if (list)
					{			
						result++;

					}
				}
			}

		}
		catch (Exception e)
		{
			// A single failure aborts the remaining entries; entries already replaced stay
			// replaced.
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

				// Only TimelineId is matched here, so the same timeline is removed for all users.
				String where = " TimelineId=?  ";
				String[] whereValue =
				{
						String.valueOf(info.getTimelineId())
				};
				int show = getConntentResolver().delete(uri, where, whereValue);
				// The count rises by one per entry that matched, regardless of how many rows that
				// entry removed.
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

			// The selection is used as is with null arguments, so it must be complete SQL text.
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
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());
			// selectionArgs are bound to the ? marks in selection, in order.
			return getConntentResolver().query(uri, null, selection, selectionArgs, "SQL",
					UserTimeline.class);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException(e.getMessage() + " " + selection);
		}
	}

	/**
	 * @param ids
	 *            id列表
	 * @return 有数据被删除的 id 个数
	 */
	public int DeleteDataForId(ArrayList<Long> ids, long UserId)
	{
		int result = 0;

		try
		{
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.GroupTimeline.toString());
			// A null ids list throws and becomes IllegalArgumentException; an empty one returns 0.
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

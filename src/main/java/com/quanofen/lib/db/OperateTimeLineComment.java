/*
 * Caches timeline comments per user in the TimeLineComment table through the content provider.
 * Rows are written either from separate fields (user, id, type and payload) or from
 * TimeLineComment objects. They are deleted either by user, type and comment id together or by
 * user alone. SelectQuery(long) reads one user's rows newest first and converts them to UI
 * entities, and SelectCount counts them. The field-based Insert, SelectQuery(long) and SelectCount
 * return 0 or null on failure, while the other writes rethrow as IllegalArgumentException.
 */
package com.quanofen.lib.db;

import android.content.ContentValues;
import android.net.Uri;

import com.quanofen.lib.entity.timeline.UITimeLineCommentEntity;
import com.quanofen.lib.info.TimeLineComment;

import java.util.ArrayList;
import java.util.List;

public class OperateTimeLineComment extends SqlOperate<ArrayList<TimeLineComment>> {

	public OperateTimeLineComment() {
		super();
		TABLE = "TimeLineComment";
	}

	public int Insert(long UserId,String TimeLineId,int CommentType ,String JsonObjectData ) {

		int ret = 0;
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineComment.toString());

			ContentValues values = null;
			try {
				values =new ContentValues();
				values.put("JsonObjectData", JsonObjectData);
				// The TimeLineId argument is stored in the CommentId column, which is the column
				// Delete later matches.
				values.put("CommentId", TimeLineId);
				values.put("CommentType", CommentType);
				values.put("UserId", UserId);
				// UpdateTime is the current time in epoch milliseconds, which is what
				// SelectQuery(long) sorts on.
				values.put("UpdateTime", System.currentTimeMillis());
			} catch (Exception e) {
			}

			// Gives 1 only when the provider returns a Uri whose first segment is "1". Any
			// exception, including a null Uri, is dropped and 0 is returned.
			ret = ((values != null) && ("1".equals(getConntentResolver().insert(uri, values).getPathSegments().get(
					0)))) ? 1 : 0;

		} catch (Exception e) {

		}
		return ret;
	}

	public int Delete(long UserId,int CommentType,String CommentId) {
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineComment.toString());
			String[] params = new String[] { String.valueOf(UserId), String.valueOf(CommentType) ,String.valueOf(CommentId)};

			// All three values must match. The result is 1 if any row was removed, not the count.
			return (getConntentResolver().delete(uri, " UserId=? and CommentType=? and CommentId=?", params) > 0) ? 1 : 0;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}
	}

	/**
	 * 清除所有数据
	 */
	public int DeleteAll(long UserId) {
		try {
			Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineComment.toString());
			String[] params = new String[] { String.valueOf(UserId) };

			// Removes every comment row for this user and leaves other users' rows in place.
			return (getConntentResolver().delete(uri, " UserId=? ", params) > 0) ? 1 : 0;
		} catch (Exception e) {
			throw new IllegalArgumentException(e.getMessage() + " delete " + TABLE + " ");
		}
	}

	@Deprecated
	@Override
	public int Delete(ArrayList<TimeLineComment> models) {
		return 0;
	}

	public final static String SQL_SELECT="select UserId,CommentType,CommentId,JsonObjectData,UpdateTime from TimeLineComment where 1=1";

	public List<UITimeLineCommentEntity> SelectQuery(long UserId) {
        // UserId is a long, so it goes into the SQL as a number: 42 gives "... where 1=1 and
        // UserId=42 order by UpdateTime desc ".
        String sql=SQL_SELECT+" and UserId="+UserId+" order by UpdateTime desc ";
        List<UITimeLineCommentEntity> list=null;
	    try {
		    Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineComment.toString());
		    // The rows are converted with TimeLineComment.toListOwner. If the query or the
		    // conversion throws, null is returned.
		    list = TimeLineComment.toListOwner((List<TimeLineComment>)getConntentResolver().query(uri, null, sql, null, "SQL", TimeLineComment.class));
	    } catch (Exception e) {
	    }
		return list;
	}

	@Override
    @Deprecated
    public ArrayList<TimeLineComment> SelectQuery(String sql)
    {
        return null;
    }

    @Override
    @Deprecated
    public ArrayList<TimeLineComment> SelectQuery(String sql, String[] selectionArgs)
    {
        return null;
    }

    @Override
    public int Insert(ArrayList<TimeLineComment> models) {

        try {
            int ret = 0;
            // Null or empty input returns 0 before any Uri is built or any insert is made.
            if (models==null || models.size()==0) return ret;
            for (TimeLineComment info : models) {
                Uri uri = Uri.parse("content://com.quanofen.lib.db/" + SQLTableEnum.TimeLineComment.toString());
                ContentValues values = null;
                try {
                    values = DataInfoToContentValues.getToContentValues(info);
                } catch (Exception e) {
                }

                // Each entity adds 1 only on an insert that reports "1". A null Uri throws, and
                // the outer catch rethrows it as IllegalArgumentException.
                ret += ((values != null) && ("1".equals(getConntentResolver().insert(uri, values).getPathSegments().get(0)))) ? 1 : 0;
            }
            return ret;
        } catch (Exception e) {
            throw new IllegalArgumentException(e.getMessage() + " Insert " + TABLE + " ");
        }
    }

	@Override
    @Deprecated
    public int Update(ArrayList<TimeLineComment> models)
    {
        return 0;
    }

    public int SelectCount(long UserId)
    {
        int ret = 0;
        try
        {
            // Counts this user's rows. Any failure leaves the result at 0, the same as an empty
            // table.
            ret = (int) getConntentResolver().getSqlLong("select count(1) from TimeLineComment where " +
                    " UserId=" + UserId);
        } catch (Exception e)
        {
        }
        return ret;
    }

	@Deprecated
	@Override
	public int IsExistsInsert(ArrayList<TimeLineComment> models) {
		return 0;
	}
}

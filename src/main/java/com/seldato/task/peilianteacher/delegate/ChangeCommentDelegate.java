/*
 * Callback interface that hands a Comment to its implementer.
 */
package com.seldato.task.peilianteacher.delegate;

import com.seldato.task.peilianteacher.bean.Comment;

public interface ChangeCommentDelegate {
    void changeComment(Comment comment);
}

/*
 * Route path strings, each of the form "/group/Name", so a screen can be addressed by a string
 * instead of its class. The nested Group object holds the first segment of those paths.
 */
package com.up.constant

object RoutePath {

    const val MainActivity = "/app/MainActivity"
    const val MeituActivity = "/app/MainActivity"
    const val LoginActivity = "/app/LoginActivity"
    const val WebActivity = "/app/WebActivity"
    const val FeedbackActivity = "/app/FeedbackActivity"
    const val SettingActivity = "/app/SettingActivity"
    const val PictureFormatActivity = "/app/PictureFormatActivity"
    const val MattingActivity = "/app/MattingActivity"
    const val PictureSizeSelectActivity = "/app/PictureSizeSelectActivity"
    const val VipActivity = "/app/VipActivity"
    const val ProblemListActivity = "/app/ProblemListActivity"
    const val HistoryActivity = "/app/HistoryActivity"
    const val PhotoDocumentActivity = "/app/PhotoDocumentActivity"
    const val PhotoDocumentCropActivity = "/app/PhotoDocumentCropActivity"
    const val PictureCompressActivity = "/app/PictureCompressActivity"
    const val PicturePrepareActivity = "/app/PicturePrepareActivity"
    const val PictureScaleActivity = "/app/PictureScaleActivity"
    /**
     * From here on the paths sit outside the /app group, and each first segment equals one of the
     * values in Group.
     */
    const val UCropActivity = "/ucrop/UCropActivity"
    const val UCropMultipleActivity = "/ucrop/UCropMultipleActivity"
    /**
     * Group.magicmodel holds "/mine", so CameraActivity and ImageActivity below share this group
     * even though the field name differs from the segment.
     */
    const val MagicMainActivity = "/mine/MagicMainActivity"
    const val CameraActivity = "/mine/CameraActivity"
    const val PictureSelectorSupporterActivity = "/selector/PictureSelectorSupporterActivity"
    const val PuzzleActivity = "/puzzle/PuzzleActivity"
    const val ImageActivity = "/mine/ImageActivity"
    const val EditImageActivity = "/imageeditlibrary/EditImageActivity"

    /**
     * Each value is the leading segment of the paths above, slash included; for example,
     * "/puzzle/PuzzleActivity" begins with the puzzle value.
     */
    object Group {
        const val app = "/app"
        const val magicmodel = "/mine"
        const val ucrop = "/ucrop"
        const val selector = "/selector"
        const val puzzle = "/puzzle"
        const val imageeditlibrary = "/imageeditlibrary"
    }
}

/*
 * DiffUtil callback for the offline area list: two entries are the same area when their areaId
 * values are equal, null matching null. A row is redrawn only when name, downloaded, downLoading,
 * actualSize or the top-level tile count differ; changes to other fields don't rebind it.
 */
package androidx.lifecycle;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import offline.dao.DownloadedArea;

/** Tells whether two offline areas are the same area, and whether their row shows the same. */
public final class x0_2 extends DiffUtil.ItemCallback<DownloadedArea> {

    @Override
    public boolean areItemsTheSame(DownloadedArea oldArea, DownloadedArea newArea) {
        return Objects.equals(oldArea.areaId, newArea.areaId);
    }

    @Override
    public boolean areContentsTheSame(DownloadedArea oldArea, DownloadedArea newArea) {
        return Objects.equals(oldArea.name, newArea.name) && oldArea.downloaded == newArea.downloaded
                && oldArea.downLoading == newArea.downLoading && oldArea.actualSize == newArea.actualSize
                && oldArea.numberTilesAtTopLevelDownloadedSoFar == newArea.numberTilesAtTopLevelDownloadedSoFar;
    }
}

/*
 * Holds one city's cached POI summary: id, city name, save start and end times, update time and a
 * search id. Once setDaoSession attaches a session, delete, refresh and update go through the
 * entity's DAO, and getPoiList lazily fetches the POI rows whose request city id equals this id. A
 * detached entity throws DaoException from all four of these methods.
 */
package poidata;

import com.sdk.address.address.storage.auto.SingleCityDataEntityDao;
import com.sdk.address.fastframe.CollectionUtils;

import java.util.List;

import address.db.AddressDaoSession;
import org.greenrobot.greendao.DaoException;

public class SingleCityDataEntity {
    public Long id;
    public long saveEndTime;
    public long updateTime;
    public String cityName;
    /**
     * Null means not yet loaded; resetPoiList sets it back to null so the next getPoiList queries
     * again.
     */
    public List<PoiDataBaseEntity> poiList;
    /**
     * Transient, so Java serialization skips the session and DAO; setDaoSession sets both of them.
     */
    public transient AddressDaoSession daoSession;
    public transient SingleCityDataEntityDao dao;
    public long saveStartTime;
    public String searchId;
    public long getSaveEndTime(){
        return saveEndTime;
    }
    public long getSaveStartTime(){
        return saveStartTime;
    }
    public void setSaveStartTime(long saveStartTime){
        this.saveStartTime=saveStartTime;
    }
    public String getSearchId(){
        return searchId;
    }
    public void setSearchId(String searchId){
        this.searchId=searchId;
    }
    public void delete(){
        if (dao!=null){
            dao.delete(this);

        }
        else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
    public void refresh(){
        if (dao!=null){
            dao.refresh(this);
        }
        else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
    public long getUpdateTime(){
        return updateTime;
    }
    public void setCityName(String cityName){
        this.cityName=cityName;
    }
    public void setUpdateTime(long updateTime){
        this.updateTime=updateTime;
    }
    public void setId(Long id){
        this.id=id;
    }
    public Long getId(){
        return id;
    }
    // Loads the city's POIs lazily on first access
    public List<PoiDataBaseEntity> getPoiList(){
        if (poiList==null){
            AddressDaoSession daoSession = this.daoSession;
            if (daoSession!=null){
                // The query runs outside the lock. The second null check inside the lock keeps
                // whichever list was stored first when two threads race, so all callers share one
                // list.
                List<PoiDataBaseEntity> poiDataBaseEntityList=daoSession.getPoiDataBaseEntityDao().findByRequestCityId(id);
                synchronized (this){
                    if (poiList==null){
                        poiList=poiDataBaseEntityList;
                    }
                }
            }
            else {
                throw new DaoException("Entity is detached from DAO context");
            }
        }
        return poiList;
    }
    public String getCityName(){
        return cityName;
    }
    /**
     * Passing null detaches the entity, and the DAO-backed methods then throw.
     */
    public void setDaoSession(AddressDaoSession daoSession){
        this.daoSession=daoSession;
        this.dao=daoSession!=null?daoSession.getSingleCityDataEntityDao() : null;
    }
    public void setSaveEndTime(long saveEndTime){
        this.saveEndTime=saveEndTime;
    }
    public void update(){
        if (dao!=null){
            dao.update(this);
        }
        else {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
    public synchronized void resetPoiList(){
        poiList=null;
    }
    @Override
    public String toString(){
        // Reads the field directly, so it never triggers loading; an unloaded or empty list prints
        // as null.
        String newPoiList="null";
        if (!CollectionUtils.isEmpty(poiList)){
            newPoiList="";
            for (PoiDataBaseEntity poiDataBaseEntity:poiList){
                newPoiList = newPoiList + poiDataBaseEntity.getPoiInfo();
            }
        }
        return "SingleCityDataEntity{id="+id+", poiList='"+ newPoiList +"'}";
    }
    public SingleCityDataEntity(){
    }
    /**
     * saveStartTime and searchId are not set here, so they stay 0 and null.
     */
    public SingleCityDataEntity(Long id,long saveEndTime,long updateTime,String cityName){
        this.id=id;
        this.saveEndTime=saveEndTime;
        this.updateTime=updateTime;
        this.cityName=cityName;
    }
}

/*
 * Builds the equipment list from the cosmetic entries of a partner offer params response, keeping
 * only each entry's id and name.
 */
package com.zenrevex.ipai.team.mapper;

import com.zenrevex.ipai.meta.bean.Cosmetic;
import com.zenrevex.ipai.meta.bean.Equipment;
import com.zenrevex.ipai.meta.response.ParterOfferParamsResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 补充器材
 */
public class EquipmentMapper {

    public static List<Equipment> convertToEquipments(ParterOfferParamsResp resp){
        List<Equipment> list = new ArrayList<>();

        // If the response, its payload or the cosmetic list is missing, the method returns an
        // empty list instead of null.
        if(resp !=null && resp.getPayload() != null && resp.getPayload().getCosmetic() != null){
            for(Cosmetic cosmetic : resp.getPayload().getCosmetic()){
                Equipment equipment = new Equipment();
                equipment.setId(cosmetic.getId());
                equipment.setName(cosmetic.getName());

                list.add(equipment);
            }
        }
        return list;
    }
}

/*
 * Plain data holder for one course cut from an iCalendar VEVENT. There are no getters for id or
 * id_user, so the account link can be set here but not read back.
 */
package net.galvavex.gestionedt.edt.edt;

/**
 * One course of an account. Row of edt_cours: date as yyyyMMdd, hours as HHmm.
 */
public class edt_cours {

    private long id;
    private long id_user;
    private String date;
    /**
     * Kept as four digits: characters 9 to 12 of 20261217T083000 give 0830, which lists show as
     * 08:30.
     */
    private String heure_debut;
    private String heure_fin;
    private String description;

    public void setId(long id) {
        this.id = id;
    }

    public void setId_user(long id_user) {
        this.id_user = id_user;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getHeure_debut() {
        return heure_debut;
    }

    public void setHeure_debut(String heure_debut) {
        this.heure_debut = heure_debut;
    }

    public String getHeure_fin() {
        return heure_fin;
    }

    public void setHeure_fin(String heure_fin) {
        this.heure_fin = heure_fin;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

package net.galvavex.gestionedt.edt.edt;

/**
 * One account: the department and group whose timetable was downloaded. Row of edt_user.
 */
public class edt_user {

    private long id;
    private String departement;
    private String groupe;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepartement() {
        return departement;
    }

    public void setDepartement(String departement) {
        this.departement = departement;
    }

    public String getGroupe() {
        return groupe;
    }

    public void setGroupe(String groupe) {
        this.groupe = groupe;
    }
}

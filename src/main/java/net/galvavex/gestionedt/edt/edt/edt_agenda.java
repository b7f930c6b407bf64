/*
 * Plain data holder for one agenda entry, with getters and setters and no logic of its own. The
 * tests create entries with dates written as dd/MM/yyyy, for example 20/12/2026, while courses
 * keep theirs as yyyyMMdd.
 */
package net.galvavex.gestionedt.edt.edt;

/**
 * One agenda entry (homework, test...) of an account. Row of edt_agenda.
 */
public class edt_agenda {

    private long id;
    /**
     * Id of the owning account. The tests read it back to check that a new entry belongs to the
     * account saved as idUser.
     */
    private long id_user;
    private String date;
    private String matiere;
    /**
     * Kind of entry, such as Devoir or Contrôle. List rows start with it, as in "Devoir en Maths
     * le 20/12/2026".
     */
    private String type;
    private String commentaire;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId_user() {
        return id_user;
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

    public String getMatiere() {
        return matiere;
    }

    public void setMatiere(String matiere) {
        this.matiere = matiere;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCommentaire() {
        return commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.commentaire = commentaire;
    }
}

#!/usr/bin/env python3
"""Stand-in for the app's PHP backend, which can't be had here: answers every call of the app
from data.json beside this file. Usage: python3 stubs/server.py [port] (default 8080, the port
of Constant.APILinkURL). Messages to the workshop are appended to the file it names at start."""
import datetime
import json
import os
import sys
import tempfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json"), encoding="utf-8"))
MESSAGES = os.path.join(tempfile.gettempdir(), "brirarix-messages.txt")
END = {"Recordid": "0"}


def group(form):
    return next((g for g in DATA["groups"] if g["GroupId"] == form.get("GroupId")), {})


def login(form):
    return [{"EmployeeId": u["EmployeeId"], "Isadmin": u["Isadmin"]} for u in DATA["users"]
            if u["Username"] == form.get("Username") and u["Password"] == form.get("Password")]


def groups(form):
    """An admin sees every group, another employee the groups that name him."""
    mine = [g for g in DATA["groups"] if form.get("Isadmin") == "1" or form.get("EmployeeId") in g["Employees"]]
    return {"coloradmin": DATA["coloradmin"], "Group:": [
        {"GroupId": g["GroupId"], "GroupName": g["GroupName"], "GroupType": g["GroupType"]} for g in mine]}


def sms(form):
    return {"Group:": [{"CategoryName": g["GroupName"], "GroupInfo": g["GroupInfo"] + [END]}
                       for g in DATA["groups"] if g["GroupType"] == "2"]}


def links(form):
    return {"Group:": [{"GroupInfo": group(form).get("GroupInfo", []) + [END]}]}


def products(form):
    return {"Group:": [{"CategoryName": c["CategoryName"], "GroupInfo": c["GroupInfo"] + [END]}
                       for c in group(form).get("Categories", [])]}


def emergency(form, base):
    return [dict(r, CategoryIcon=base + r["CategoryIcon"]) for r in group(form).get("Records", [])]


def bookings(form):
    """Present is from today on, earlier before today."""
    today = datetime.date.today().isoformat()
    present = form.get("Type") == "present"
    return [{"BookingDate": b["BookingDate"], "Description": b["Description"]} for b in DATA["bookings"]
            if b["EmployeeId"] == form.get("EmployeeId") and (b["BookingDate"] >= today) == present]


def message(form):
    text = form.get("message", "").strip()
    if text:
        with open(MESSAGES, "a", encoding="utf-8") as f:
            f.write("%s\t%s\n" % (form.get("EmployeeId", ""), text))
    return [{"emailsend": "1" if text else "0"}]


CALLS = {"login.php": login, "get_Group.php": groups, "get_GroupType2sms.php": sms,
         "get_GroupType6.php": links, "get_GroupType8.php": products, "get_MyBooking.php": bookings,
         "messagetoworkshop.php": message}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        name = self.path.lstrip("/")
        if name == "get_GroupType16.php":
            body = emergency(form, "http://%s/" % self.headers["Host"])
        elif name in CALLS:
            body = CALLS[name](form)
        else:
            self.send_error(404)
            return
        data = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("stub backend on http://localhost:%d/, messages to the workshop in %s" % (port, MESSAGES), flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
